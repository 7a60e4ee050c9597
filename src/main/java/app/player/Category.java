package app.player;

import app.util.AppUtilsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * A content category. id and name must be non-null; special is compared like any other field.
 */
public final class Category {
    public final String id;
    public final String name;
    public final boolean special;

    public Category(String str, String str2, boolean z) {
        Intrinsics.checkNotNullParameter(str, "id");
        Intrinsics.checkNotNullParameter(str2, "name");
        this.id = str;
        this.name = str2;
        this.special = z;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Category)) {
            return false;
        }
        Category category = (Category) obj;
        // All three fields decide equality, so the same id with a different name or flag counts as
        // a different category.
        return Intrinsics.areEqual(this.id, category.id) && Intrinsics.areEqual(this.name, category.name) && this.special == category.special;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false. They keep this
        // consistent with equals.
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
