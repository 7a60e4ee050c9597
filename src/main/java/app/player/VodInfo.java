/*
 * Immutable movie metadata with value equality over all eleven fields. Only the title is required;
 * every other field may be null, and equals, hashCode and toString each handle null. hashCode and
 * equals use the same fields, so equal instances hash alike.
 */
package app.player;

import app.util.AppUtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class VodInfo {
    /**
     * The fields are declared alphabetically. The constructor, equals, hashCode and toString all
     * use the order title, plot, cover, backdrop, year, genre, duration, rating, cast, director,
     * trailer.
     */
    public final String backdrop;
    public final String cast;
    public final String cover;
    public final String director;
    public final String duration;
    public final String genre;
    public final String plot;
    public final String rating;
    public final String title;
    public final String trailer;
    public final String year;

    public VodInfo(String title, String plot, String cover, String backdrop, String year, String genre, String duration, String rating, String cast, String director, String trailer) {
        // A null title fails here, because hashCode later calls title.hashCode() without a check.
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
        this.plot = plot;
        this.cover = cover;
        this.backdrop = backdrop;
        this.year = year;
        this.genre = genre;
        this.duration = duration;
        this.rating = rating;
        this.cast = cast;
        this.director = director;
        this.trailer = trailer;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VodInfo)) {
            return false;
        }
        VodInfo vodInfo = (VodInfo) other;
        // areEqual treats two nulls as equal, so an info with no plot equals another with no plot
        // if the other fields match.
        return Intrinsics.areEqual(this.title, vodInfo.title) && Intrinsics.areEqual(this.plot, vodInfo.plot) && Intrinsics.areEqual(this.cover, vodInfo.cover) && Intrinsics.areEqual(this.backdrop, vodInfo.backdrop) && Intrinsics.areEqual(this.year, vodInfo.year) && Intrinsics.areEqual(this.genre, vodInfo.genre) && Intrinsics.areEqual(this.duration, vodInfo.duration) && Intrinsics.areEqual(this.rating, vodInfo.rating) && Intrinsics.areEqual(this.cast, vodInfo.cast) && Intrinsics.areEqual(this.director, vodInfo.director) && Intrinsics.areEqual(this.trailer, vodInfo.trailer);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Each step adds a field's hash, or 0 for null, and multiplies by 31, wrapping on int
        // overflow. With every optional field null, the result is title.hashCode() times 31 to the
        // tenth power.
        int titleHash = this.title.hashCode() * 31;
        String plot = this.plot;
        // trailerHash starts at 0 and stays 0 for a null trailer. The last field is added without
        // a further multiplication.
        int trailerHash = 0;
        int plotHash = (titleHash + (plot == null ? 0 : plot.hashCode())) * 31;
        String cover = this.cover;
        int coverHash = (plotHash + (cover == null ? 0 : cover.hashCode())) * 31;
        String backdrop = this.backdrop;
        int backdropHash = (coverHash + (backdrop == null ? 0 : backdrop.hashCode())) * 31;
        String year = this.year;
        int yearHash = (backdropHash + (year == null ? 0 : year.hashCode())) * 31;
        String genre = this.genre;
        int genreHash = (yearHash + (genre == null ? 0 : genre.hashCode())) * 31;
        String duration = this.duration;
        int durationHash = (genreHash + (duration == null ? 0 : duration.hashCode())) * 31;
        String rating = this.rating;
        int ratingHash = (durationHash + (rating == null ? 0 : rating.hashCode())) * 31;
        String cast = this.cast;
        int castHash = (ratingHash + (cast == null ? 0 : cast.hashCode())) * 31;
        String director = this.director;
        int directorHash = (castHash + (director == null ? 0 : director.hashCode())) * 31;
        String trailer = this.trailer;
        if (trailer != null) {
            trailerHash = trailer.hashCode();
        }
        return directorHash + trailerHash;
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("VodInfo(title=");
        sb.append(this.title);
        sb.append(", plot=");
        // A null field is appended as the text "null".
        sb.append(this.plot);
        sb.append(", cover=");
        sb.append(this.cover);
        sb.append(", backdrop=");
        sb.append(this.backdrop);
        sb.append(", year=");
        sb.append(this.year);
        sb.append(", genre=");
        sb.append(this.genre);
        sb.append(", duration=");
        sb.append(this.duration);
        sb.append(", rating=");
        sb.append(this.rating);
        sb.append(", cast=");
        sb.append(this.cast);
        sb.append(", director=");
        sb.append(this.director);
        sb.append(", trailer=");
        // String.valueOf turns a null trailer into "null" before the last two pieces are appended.
        return AppUtilsKt.appendBoth(sb, String.valueOf(this.trailer), ")");
    }
}
