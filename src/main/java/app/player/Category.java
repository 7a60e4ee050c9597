/*
 * An immutable category record with value equality: two categories are equal when id, name and the
 * special flag all match, and toString spells out all three.
 */
package app.player;

import app.util.AppUtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class Category {
    public final String id;
    public final String name;
    public final boolean special;

    public Category(String id, String name, boolean special) {
        // id and name must be non-null, because hashCode calls id.hashCode() directly.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.name = name;
        this.special = special;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Category)) {
            return false;
        }
        Category category = (Category) other;
        return Intrinsics.areEqual(this.id, category.id) && Intrinsics.areEqual(this.name, category.name) && this.special == category.special;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // The special flag adds 1231 or 1237, the same values Boolean.hashCode uses. The fields
        // that equals compares feed this sum.
        return AppUtilsKt.hashCombine(this.id.hashCode() * 31, 31, this.name) + (this.special ? 1231 : 1237);
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("Category(id=");
        sb.append(this.id);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", special=");
        sb.append(this.special);
        sb.append(")");
        return sb.toString();
    }
}
