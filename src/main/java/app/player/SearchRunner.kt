package app.player

import android.widget.TextView
import com.symelix.player.SearchActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

internal suspend fun SearchActivity.runSearch(query: String, status: TextView) {
    yield()
    val lower = query.lowercase()
    val items = withContext(Dispatchers.Default) { searchQuery(lower) }
    adapter.setItems(items)
    status.text = if (items.isEmpty()) "Aucun résultat" else "${items.size} résultats"
}

/** Java's launch block for [runSearch]. */
class SearchRunner(query: String, activity: SearchActivity, status: TextView) : SuspendBlock({ activity.runSearch(query, status) })

/** The items whose name contains [query] (lower case), live then movies then series, 150 at most of each. */
@Suppress("UNCHECKED_CAST")
suspend fun searchQuery(query: String): List<Item> = SearchJob(query, null).invokeSuspend(Unit) as List<Item>
