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
