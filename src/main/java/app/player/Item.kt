package app.player

/** Kinds of playable content, in this order (ItemLabelMapper relies on it). */
enum class ItemKind { LIVE, MOVIE, SERIES, EPISODE }

/**
 * One entry of the catalogue: a live channel, a movie, a series or an episode. [extra] holds the
 * rating or the episode label ("S01E05 · 45:00"); favourites, positions and recents are keyed by
 * [key].
 */
data class Item(
    @JvmField val kind: ItemKind,
    @JvmField val id: String,
    @JvmField val name: String,
    @JvmField val logo: String? = null,
    @JvmField val categoryId: String = "",
    @JvmField val url: String? = null,
    @JvmField val extra: String? = null,
    @JvmField val num: Int = 0,
    @JvmField val epgId: String? = null,
    @JvmField val archiveDays: Int = 0,
    @JvmField val added: Long = 0L,
    @JvmField val seriesId: String? = null,
    @JvmField val description: String? = null,
) {
    /** Java callers pass the twelve values and the default mask; the values already hold the defaults. */
    constructor(
        kind: ItemKind, id: String, name: String, logo: String?, categoryId: String, url: String?, extra: String?,
        num: Int, epgId: String?, archiveDays: Int, added: Long, seriesId: String?, mask: Int,
    ) : this(kind, id, name, logo, categoryId, url, extra, num, epgId, archiveDays, added, seriesId)

    fun key(): String = kind.name + ":" + id
}
