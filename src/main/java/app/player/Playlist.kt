package app.player

/** A playlist of the subscription: an Xtream account (type "xtream") or an M3U address. */
data class Playlist(
    @JvmField val id: String,
    @JvmField val name: String,
    @JvmField val url: String,
    @JvmField val type: String = "m3u",
    @JvmField val username: String? = null,
    @JvmField val password: String? = null,
)
