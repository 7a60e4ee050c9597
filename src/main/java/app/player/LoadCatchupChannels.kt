/*
 * Loads the live catalogue on the IO dispatcher, keeps only channels with catch-up days, puts them
 * in the activity's channel adapter and preselects the channel named by the intent's "channel"
 * extra. The adapter is filled first, and focusing is posted to the channel list so it runs after
 * the current main-thread work; without a match it focuses the first entry.
 */
package app.player

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.symelix.player.CatchupActivity
import com.symelix.player.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Charge les chaînes (supportant le rattrapage) et sélectionne celle fournie par l'intent.
 */
suspend fun loadCatchupChannels(activity: CatchupActivity, statusView: TextView) {
    val result = withContext(Dispatchers.IO) {
        // Any exception from the catalogue load becomes a failed Result here, so it reaches
        // onFailure and is not thrown to the caller.
        runCatching { liveCatalogRefreshCoroutine() }
    }
    result.onSuccess { pair ->
        val (categories, live) = pair
        val all = ScreenHelpers.itemsIn(ItemKind.LIVE, categories, live, "__all")
        // On ne garde que les chaînes disposant d'un rattrapage.
        val channels = all.filter { it.archiveDays > 0 }
        activity.chAdapter.setItems(channels)
        if (channels.isNotEmpty()) {
            statusView.text = "${channels.size} chaînes avec rediffusion — choisissez une chaîne"
            // When the extra is absent or matches no key, initial stays null and no channel is
            // selected.
            val initKey = activity.intent.getStringExtra("channel")
            val initial = channels.find { it.key() == initKey }
            if (initial != null) activity.selectChannel(initial)
            activity.findViewById<RecyclerView>(R.id.channelList).post {
                if (initial != null) {
                    // Matching by key() finds the channel again even if the adapter holds a
                    // different instance.
                    activity.chAdapter.focusItemMatching({ it.key() == initial.key() }, withTransition = true)
                } else {
                    activity.chAdapter.focusFirst(withTransition = true)
                }
            }
        } else {
            statusView.text = "Aucune chaîne avec rediffusion dans votre playlist."
        }
    }
    // A null message shows as "Erreur : null".
    result.onFailure { e -> statusView.text = "Erreur : ${e.message}" }
}

/** The live catalogue (categories, channels); a failure is thrown. */
@Suppress("UNCHECKED_CAST")
suspend fun liveCatalogRefreshCoroutine(): Pair<List<Category>, List<Item>> =
    LiveCatalogRefreshCoroutine(null).invokeSuspend(Unit) as Pair<List<Category>, List<Item>>
