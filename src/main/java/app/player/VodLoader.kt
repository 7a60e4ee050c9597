/*
 * Loads the catalogue for VodActivity.kind on the IO dispatcher and hides the loading view. On
 * success it fills the activity's lists and category adapter, selects the remembered category and
 * posts a focus request onto it. On failure the error view shows the message.
 */
package app.player

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.symelix.player.R
import com.symelix.player.VodActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class VodLoader(
    private val loadingView: View,
    private val vodActivity: VodActivity,
    private val errorView: android.widget.TextView,
) {
    suspend fun load() {
        val result = withContext(Dispatchers.IO) { loadVodCategories(vodActivity) }
        loadingView.visibility = View.GONE
        result
            .onSuccess { (cats, items) ->
                vodActivity.allCategories = cats
                vodActivity.allItems = items
                // The unfiltered categories and items stay in the all* fields. The shown list is
                // derived from them for this kind.
                vodActivity.categories = ScreenHelpers.categoriesFor(vodActivity.kind, cats, items)
                vodActivity.catAdapter.items = vodActivity.categories
                vodActivity.catAdapter.notifyDataSetChanged()
                val last = Prefs.getLastCat(vodActivity.kind)
                // The remembered category is reused only when it is found and is either special or
                // not locked. For example, a locked non-special category falls back to index 0.
                val start = vodActivity.categories.indexOfFirst { it.id == last }.let {
                    if (it >= 0 && (vodActivity.categories[it].special || !Prefs.isLocked(vodActivity.kind, vodActivity.categories[it]))) it else 0
                }
                vodActivity.selectCategory(start, vodActivity.categories[start], false)
                // Posting defers the focus until the list has laid out, and kind 3 makes
                // FocusRunnable read the VodActivity's category list.
                vodActivity.findViewById<RecyclerView>(R.id.cats).post(FocusRunnable(start, 3, vodActivity))
            }
            .onFailure { errorView.text = "Erreur : ${it.message ?: "chargement impossible"}" }
    }
}

/** The kind's catalogue (categories, items) from CategoryLoadJob; a failure comes back in the Result. */
@Suppress("UNCHECKED_CAST")
internal suspend fun loadVodCategories(activity: VodActivity): Result<Pair<List<Category>, List<Item>>> =
    runCatching { CategoryLoadJob(activity, null).invokeSuspend(Unit) as Pair<List<Category>, List<Item>> }
