package app.player

import android.widget.EditText
import android.widget.TextView
import com.symelix.player.SearchActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Runs on the SearchActivity's coroutine; enables searching once the background work is done.
internal suspend fun SearchActivity.promptSearch(status: TextView, search: EditText) {
    withContext(Dispatchers.IO) { waitForInput() }
    searchEnabled = true
    status.text = "Tapez au moins 2 lettres"
    search.requestFocus()
    onQueryChanged(search.text.toString().trim())
}
