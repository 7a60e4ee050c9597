/*
 * Holds one published release's code, name, download URL, notes and forced-update flag as an
 * immutable value with field-by-field equality, hashing and a readable string.
 */
package app.player;

import kotlin.jvm.internal.Intrinsics;

// Version publiée : code, nom, URL, notes et mise à jour forcée.
public final class Release {
    public final int code; public final String name;
    public final String url; public final String notes;
    public final boolean force;
    public Release(int code, String name, String url, String notes,
                   boolean force) { this.code = code; this.name = name; this.url = url;
        this.notes = notes; this.force = force; }
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true; if (!(other instanceof Release)) return false;
        // Two releases are equal only when all five fields match, with null-safe comparison for
        // the strings.
        Release o = (Release) other; if (code != o.code) return false;
        if (!Intrinsics.areEqual(name, o.name)) return false;
        if (!Intrinsics.areEqual(url, o.url)) return false;
        if (!Intrinsics.areEqual(notes, o.notes)) return false; return force == o.force;
    }
    @Override
    public final int hashCode() { int r = code * 31; r = app.util.AppUtilsKt.hashCombine(r, 31, name);
        r = app.util.AppUtilsKt.hashCombine(r, 31, url); r = app.util.AppUtilsKt.hashCombine(r, 31, notes);
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
        return r + (force ? 1231 : 1237); }
    @Override
    public final String toString() { return "Release(code=" + code + ", name=" + name + ", url=" + url + ", notes=" + notes + ", force=" + force + ")"; }
}
