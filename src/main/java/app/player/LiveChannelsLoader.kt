package app.player

import android.view.View
import com.symelix.player.LiveActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LiveChannelsLoader(
    private val loadingView: View,
    private val activity: LiveActivity,
    private val errorView: android.widget.TextView,
) {
    suspend fun load() {
        val result = withContext(Dispatchers.IO) { loadLiveCategories() }
        // The loading view is hidden before branching, so it goes away on failure as well as on
        // success.
        loadingView.visibility = View.GONE
        result
            .onSuccess { (cats, chans) ->
                activity.rawCategories = cats
                activity.rawChannels = chans
                activity.categories = android.support.v4.media.session.b_2.f(ChannelKind.LIVE, cats, chans)
                activity.catAdapter.items = activity.categories
                activity.catAdapter.notifyDataSetChanged()
                val last = AppSettings.getLastCat(ChannelKind.LIVE)
                val start = activity.categories.indexOfFirst { it.categoryId == last }.let {
                    // Fall back to the first category when the saved one is missing or locked.
                    // Special categories skip the lock check.
                    if (it >= 0 && (activity.categories[it].special || !AppSettings.isLocked(ChannelKind.LIVE, activity.categories[it]))) it else 0
                }
                activity.selectCategory(start, activity.categories[start], false)
                val recent = AppSettings.loadList("recentLive").firstOrNull()
                // Only the most recent entry is tried. If it is not in the list, targetIndex stays
                // -1 and no channel is selected, but the runnable below is still posted with -1.
                val targetIndex = activity.chAdapter.items.indexOfFirst { it.key() == recent }
                if (targetIndex >= 0) {
                    activity.channels.b0(targetIndex)
                    activity.selectChannel(activity.chAdapter.items[targetIndex])
                }
                activity.channels.post(LivePositionRunnable(activity, targetIndex, 1))
            }
            .onFailure { errorView.text = "Erreur : ${it.message ?: "chargement impossible"}" }
    }
}
