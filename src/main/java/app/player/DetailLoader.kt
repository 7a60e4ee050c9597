package app.player

import android.view.View
import android.widget.TextView
import com.symelix.player.DetailActivity
import com.symelix.player.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Runs on the DetailActivity's coroutine; series load seasons and episodes, anything else only its info.
internal suspend fun DetailActivity.loadDetails(loading: TextView) {
    if (!isSeries()) {
        val info = withContext(Dispatchers.IO) { loadVodInfo() }
        loading.text = if (info == null) "Détails indisponibles." else ""
        if (info != null) {
            details = info
            bindDetails(info)
            buildOptions()
        }
        return
    }

    withContext(Dispatchers.IO) { runCatching { loadSeriesBundle() } }
        .onSuccess { (info, seasons, eps) ->
            details = info
            episodes = eps
            bindDetails(info)
            loading.text = if (eps.isEmpty()) "Aucun épisode" else ""
            findViewById<View>(R.id.seasonLabel).visibility = View.VISIBLE
            findViewById<View>(R.id.seasonSpinner).visibility = View.VISIBLE
            seasonAdapter.items = seasons
            seasonAdapter.notifyDataSetChanged()
            val saved = Prefs.loadList("recentVod").mapNotNull { Prefs.loadItem(it as String) }
                .firstOrNull { it.seriesId == item.id }
            val initial = seasons.firstOrNull { it.id == saved?.categoryId }?.id
                ?: seasons.firstOrNull()?.id
            selectSeason(initial)
            buildOptions()
        }
        .onFailure { loading.text = "Erreur : ${it.message}" }
}

/** The movie's details from get_vod_info; null when they can't be had. */
internal suspend fun DetailActivity.loadVodInfo(): VodInfo? = runCatching { Catalog.getMovieDetails(item) }.getOrNull()

/** The series' info, its seasons and their episodes from get_series_info; throws on failure. */
@Suppress("UNCHECKED_CAST")
internal suspend fun DetailActivity.loadSeriesBundle(): Triple<VodInfo, List<Category>, List<Item>> =
    Catalog.getSeriesDetails(item) as Triple<VodInfo, List<Category>, List<Item>>
