package app.player

import android.widget.EditText
import android.widget.TextView
import com.symelix.player.SearchActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Runs on the SearchActivity's coroutine; enables searching once the background work is done.
internal suspend fun SearchActivity.promptSearch(status: TextView, search: EditText) {
    withContext(Dispatchers.IO) { loadAllCatalogs() }
    searchEnabled = true
    status.text = "Tapez au moins 2 lettres"
    search.requestFocus()
    SearchActivity.onQueryChanged(this, search.text.toString().trim())
}

/** Java's launch block for [promptSearch]. */
class CatalogLoader(activity: SearchActivity, status: TextView, search: EditText) : SuspendBlock({ activity.promptSearch(status, search) })

/** Loads the live, movie and series catalogues (each failure skipped), so a search sees them all. */
suspend fun loadAllCatalogs() {
    RefreshJob(null).invokeSuspend(Unit)
}
