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
        loading.text = ""
        if (info != null) {
            details = info
            bindDetails(info)
            refreshOptions()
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
            val saved = AppSettings.loadList("recentVod").mapNotNull { AppSettings.loadItem(it) }
                .firstOrNull { it.seriesId == item.id }
            val initial = seasons.firstOrNull { it.categoryId == saved?.categoryId }?.categoryId
                ?: seasons.firstOrNull()?.categoryId
            selectSeason(initial)
            refreshOptions()
        }
        .onFailure { loading.text = "Erreur : ${it.message}" }
}
