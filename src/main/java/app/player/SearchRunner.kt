package app.player

import android.widget.TextView
import com.symelix.player.SearchActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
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
class SearchRunner(private val query: String, private val activity: SearchActivity, private val status: TextView) :
    (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        suspend { activity.runSearch(query, status) }.startCoroutineUninterceptedOrReturn(completion)
}

/** The items whose name contains [query] (lower case), live then movies then series, 150 at most of each. */
@Suppress("UNCHECKED_CAST")
suspend fun searchQuery(query: String): List<Item> = SearchJob(query, null).invokeSuspend(Unit) as List<Item>
