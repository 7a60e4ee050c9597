package app.player

import android.view.View
import com.symelix.player.LiveActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The live categories and channels of the current playlist (from the cache once loaded). */
@Suppress("UNCHECKED_CAST")
suspend fun loadLiveCategories(): Result<Pair<List<Category>, List<Item>>> =
    runCatching { LiveCategoriesJob(null).invokeSuspend(Unit) as Pair<List<Category>, List<Item>> }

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
                activity.allCategories = cats
                activity.allChannels = chans
                activity.categories = ScreenHelpers.categoriesFor(ItemKind.LIVE, cats, chans)
                activity.catAdapter.items = activity.categories
                activity.catAdapter.notifyDataSetChanged()
                val last = Prefs.getLastCat(ItemKind.LIVE)
                val start = activity.categories.indexOfFirst { it.id == last }.let {
                    // Fall back to the first category when the saved one is missing or locked.
                    // Special categories skip the lock check.
                    if (it >= 0 && (activity.categories[it].special || !Prefs.isLocked(ItemKind.LIVE, activity.categories[it]))) it else 0
                }
                activity.selectCategory(start, activity.categories[start], false)
                val recent = Prefs.loadList("recentLive").firstOrNull()
                // Only the most recent entry is tried. If it is not in the list, targetIndex stays
                // -1 and no channel is selected; the runnable posted with -1 then focuses the
                // selected category.
                val targetIndex = activity.chAdapter.items.indexOfFirst { it.key() == recent }
                if (targetIndex >= 0) {
                    activity.channels.scrollToPosition(targetIndex)
                    activity.showEpgInfo(activity.chAdapter.items[targetIndex])
                }
                activity.channels.post(LivePositionRunnable(activity, targetIndex, 1))
            }
            .onFailure { errorView.text = "Erreur : ${it.message ?: "chargement impossible"}" }
    }
}
