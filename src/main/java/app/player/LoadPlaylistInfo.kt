package app.player

import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Lance les chargements arrière-plan dans l'ordre :
 *  1. infos serveur (expiration),
 *  2. catalogue live, attendu avant la suite,
 *  3. catalogues films/séries en parallèle.
 */
suspend fun loadPlaylistInfo(scope: CoroutineScope, infoView: TextView, playlist: Playlist) {
    val pair = withContext(Dispatchers.IO) { runCatching { fetchAccountInfo() }.getOrNull() }
    if (pair?.first != null) infoView.text = "Playlist : ${playlist.name}  ·  expire le : ${pair.first}"

    // The live catalog load is awaited before the movie and series refreshes start. Those two run
    // concurrently in scope, and their failures are discarded.
    withContext(Dispatchers.IO) { runCatching { liveCatalogLoadCoroutine() } }
    scope.launch(Dispatchers.IO) { runCatching { movieCatalogRefreshCoroutine() } }
    scope.launch(Dispatchers.IO) { runCatching { seriesCatalogRefreshCoroutine() } }
}

/** MainActivity launches loadPlaylistInfo in its lifecycle scope as this block. */
class LoadPlaylistInfo(infoView: TextView, playlist: Playlist) : SuspendBlock({ loadPlaylistInfo(this, infoView, playlist) })

/** The account's expiry and status (FetchCoroutine), or null when they can't be had. */
suspend fun fetchAccountInfo(): kotlin.Pair<*, *>? = FetchCoroutine(null).invokeSuspend(Unit) as kotlin.Pair<*, *>?

/** Loads and caches the live catalogue (LiveCatalogLoadCoroutine); a failure throws. */
suspend fun liveCatalogLoadCoroutine(): Any? = LiveCatalogLoadCoroutine(null).invokeSuspend(Unit)

/** Loads and caches the movie catalogue; failures are dropped. */
suspend fun movieCatalogRefreshCoroutine(): Any? = MovieCatalogRefreshCoroutine(null).invokeSuspend(Unit)

/** Loads and caches the series catalogue; failures are dropped. */
suspend fun seriesCatalogRefreshCoroutine(): Any? = SeriesCatalogRefreshCoroutine(null).invokeSuspend(Unit)
