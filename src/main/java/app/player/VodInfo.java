package app.player;

import app.util.AppUtilsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Details for a film or series. Only title is required; every other field may be null.
 */
public final class VodInfo {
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

    /**
     * The arguments follow field order after title: plot, cover, backdrop, year, genre, duration,
     * rating, cast, director, trailer.
     */
    public VodInfo(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10, String str11) {
        Intrinsics.checkNotNullParameter(str, "title");
        this.title = str;
        this.plot = str2;
        this.cover = str3;
        this.backdrop = str4;
        this.year = str5;
        this.genre = str6;
        this.duration = str7;
        this.rating = str8;
        this.cast = str9;
        this.director = str10;
        this.trailer = str11;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VodInfo)) {
            return false;
        }
        VodInfo vodInfo = (VodInfo) obj;
        // Every field takes part in equality. A field added later must be added here and in
        // hashCode together, or equal objects may hash differently.
        return Intrinsics.areEqual(this.title, vodInfo.title) && Intrinsics.areEqual(this.plot, vodInfo.plot) && Intrinsics.areEqual(this.cover, vodInfo.cover) && Intrinsics.areEqual(this.backdrop, vodInfo.backdrop) && Intrinsics.areEqual(this.year, vodInfo.year) && Intrinsics.areEqual(this.genre, vodInfo.genre) && Intrinsics.areEqual(this.duration, vodInfo.duration) && Intrinsics.areEqual(this.rating, vodInfo.rating) && Intrinsics.areEqual(this.cast, vodInfo.cast) && Intrinsics.areEqual(this.director, vodInfo.director) && Intrinsics.areEqual(this.trailer, vodInfo.trailer);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // This is the usual 31-multiplier chain, with null fields counted as 0. The order of
        // fields must match equals for consistency.
        int hashCode = this.title.hashCode() * 31;
        String str = this.plot;
        int i = 0;
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.cover;
        int hashCode3 = (hashCode2 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.backdrop;
        int hashCode4 = (hashCode3 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.year;
        int hashCode5 = (hashCode4 + (str4 == null ? 0 : str4.hashCode())) * 31;
        String str5 = this.genre;
        int hashCode6 = (hashCode5 + (str5 == null ? 0 : str5.hashCode())) * 31;
        String str6 = this.duration;
        int hashCode7 = (hashCode6 + (str6 == null ? 0 : str6.hashCode())) * 31;
        String str7 = this.rating;
        int hashCode8 = (hashCode7 + (str7 == null ? 0 : str7.hashCode())) * 31;
        String str8 = this.cast;
        int hashCode9 = (hashCode8 + (str8 == null ? 0 : str8.hashCode())) * 31;
        String str9 = this.director;
        int hashCode10 = (hashCode9 + (str9 == null ? 0 : str9.hashCode())) * 31;
        String str10 = this.trailer;
        if (str10 != null) {
            i = str10.hashCode();
        }
        return hashCode10 + i;
    }

    @Override // java.lang.Object
    public final String toString() {
        // The output lists every field, nulls shown as "null". It is built for debugging, not for
        // parsing.
        StringBuilder sb = new StringBuilder("VodInfo(title=");
        sb.append(this.title);
        sb.append(", plot=");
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
        return AppUtilsKt.appendBoth(sb, String.valueOf(this.trailer), ")");
    }
}
