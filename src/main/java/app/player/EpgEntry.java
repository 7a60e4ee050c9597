/*
 * Immutable timed entry with a title, a description and start and end times, compared and hashed
 * over all four fields. Its static helper turns the current clock into the share of the span
 * already elapsed.
 */
package app.player;

import app.util.AppUtilsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class EpgEntry {
    public final String description;
    public final long end;
    public final long start;
    public final String title;

    public EpgEntry(String title, String description, long start, long end) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "desc");
        this.title = title;
        this.description = description;
        this.start = start;
        this.end = end;
    }

    // Elapsed share of the entry in percent (0..100), 0 when end is not after start.
    public static int progressPercent(EpgEntry epgEntry) {
        // now is in seconds, so start and end must be Unix seconds too. For start 1000, end 2000
        // and now 1500, the result is 500 * 100 / 1000 = 50.
        long now = System.currentTimeMillis() / 1000;
        long end = epgEntry.end;
        long start = epgEntry.start;
        // Before start the raw value is negative, and after end it is above 100. coerceIn clamps
        // these to 0 and 100. The product is computed in long and divided before the int cast, so
        // long spans do not overflow.
        return end > start ? RangesKt.coerceIn((int) ((now - start) * 100 / (end - start)), 0, 100) : 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof EpgEntry)) {
                return false;
            }
            EpgEntry epgEntry = (EpgEntry) other;
            if (!Intrinsics.areEqual(this.title, epgEntry.title)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.description, epgEntry.description)) {
                return false;
            }
            return this.start == epgEntry.start && this.end == epgEntry.end;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int textHash = AppUtilsKt.hashCombine(this.title.hashCode() * 31, 31, this.description);
        long start = this.start;
        // Each long is hashed as Long.hashCode does, by XORing its high 32 bits into its low ones.
        // It is then added with the usual 31 multiplier.
        int startHash = (((int) ((start >>> 32) ^ start)) + textHash) * 31;
        long end = this.end;
        return ((int) ((end >>> 32) ^ end)) + startHash;
    }

    @Override
    public final String toString() {
        return "EpgEntry(title=" + this.title + ", desc=" + this.description + ", start=" + this.start + ", end=" + this.end + ")";
    }
}
