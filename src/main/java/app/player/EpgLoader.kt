/*
 * Fills the programme-guide panel for one channel. It fetches the guide entries on the IO
 * dispatcher and shows the first one as the current programme, with its times, description and
 * progress. It then lists up to three of the entries that follow. If the current title differs
 * from the one LiveActivity holds for this channel, it stores the new title and rebinds that
 * channel's row. Views are touched after the IO switch, so load has to be called from a
 * main-thread coroutine.
 */
package app.player

import com.symelix.player.LiveActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

internal class EpgLoader(
    private val titleView: android.widget.TextView,
    private val descriptionView: android.widget.TextView,
    private val upcomingView: android.widget.TextView,
    private val progressBar: android.widget.ProgressBar,
    private val liveActivity: LiveActivity,
    private val channel: Item,
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun load() {
        // Suspends once so other queued work can run, and throws if the job was already cancelled
        // before the fetch starts.
        yield()
        val items = withContext(Dispatchers.IO) { fetchEpgItems(channel) }
        if (items.isEmpty()) {
            // The "no guide" text appears only when the current state's credentials parse.
            // Otherwise every field is blanked. INVISIBLE keeps the bar's layout space.
            titleView.text = if (Catalog.parseCredentials(AppState.current) != null) "Pas de guide TV pour cette chaîne" else ""
            descriptionView.text = ""
            upcomingView.text = ""
            progressBar.visibility = android.view.View.INVISIBLE
            return
        }
        val current = items.first()
        titleView.text = "${epgFormatTime(current.start)} – ${epgFormatTime(current.end)}   ${current.title}"
        descriptionView.text = current.description
        progressBar.visibility = android.view.View.VISIBLE
        progressBar.progress = current.progressPercent()
        // Gives the same list as drop(1) in every case: four entries give three upcoming, one
        // entry gives none.
        val upcoming = when {
            items.size - 1 <= 0 -> emptyList()
            items.size - 1 == 1 -> listOf(items[1])
            else -> items.drop(1)
        }
        upcomingView.text = upcoming.take(3).joinToString("\n", transform = ItemLabelMapper(5) as (EpgEntry) -> CharSequence)
        // The row is rebound only when the title changed. The position is -1 when the channel is
        // not in the shown list, and RecyclerView rejects change notifications while it computes
        // layout.
        if (liveActivity.epgTitles[channel.id] != current.title) {
            liveActivity.epgTitles[channel.id] = current.title
            val position = liveActivity.chAdapter.items.indexOfFirst { it.key() == channel.key() }
            if (position >= 0 && !liveActivity.channels.isComputingLayout) liveActivity.chAdapter.notifyItemChanged(position)
        }
    }
}
