/*
 * Immutable value holding a notice's id, title and body. Equality, hashing and the text form all
 * use all three fields, so two notices with the same three strings are equal and hash alike.
 */
package app.player;

import app.util.AppUtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class Notice {
    public final String id;
    public final String title;
    public final String body;

    public Notice(String id, String title, String body) {
        this.id = id;
        this.title = title;
        this.body = body;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Notice)) {
            return false;
        } else {
            Notice notice = (Notice)other;
            if (!Intrinsics.areEqual(this.id, notice.id)) {
                return false;
            } else if (!Intrinsics.areEqual(this.title, notice.title)) {
                return false;
            } else if (!Intrinsics.areEqual(this.body, notice.body)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Multiplies the id hash by 31 and combines it with the title through hashCombine, then
        // adds the body hash. hashCode is called directly on id and body, so both must be
        // non-null.
        return (AppUtilsKt.hashCombine(this.id.hashCode() * 31, 31, this.title) + this.body.hashCode());
    }

    @Override
    public final String toString() {
        // Gives text of the form Notice(id=..., title=..., body=...). The body and the closing
        // parenthesis are passed to appendBoth.
        return AppUtilsKt.appendBoth((new StringBuilder("Notice(id=")).append(this.id).append(", title=").append(this.title).append(", body="), this.body, ")");
    }
}
