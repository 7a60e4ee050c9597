/*
 * Fetches EPG entries for the playing channel off the main thread, then fills the title view with
 * the current programme and, if present, the next one, and sets the progress bar from the current
 * programme. Nothing is changed when the fetch yields no entries.
 */
package app.player

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.symelix.player.PlayerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Rafraîchit "en cours / ensuite" pour la chaîne encore en lecture (si l'utilisateur n'a pas zappé). */
suspend fun updateNowPlaying(activity: PlayerActivity, channel: Item, titleView: TextView, progressBar: ProgressBar) {
    val entries = withContext(Dispatchers.IO) { runCatching { fetchEpgItems(channel) }.getOrDefault(emptyList()) }
    // Checked after the fetch, since the user may have switched channels meanwhile; stale results
    // are dropped.
    if (PlayerActivity.currentItem()?.key() != channel.key() || entries.isEmpty()) return
    val now = entries[0]
    val next = entries.getOrNull(1)
    // With a single entry the tail is empty and the text stays on one line.
    val tail = if (next == null) "" else "\nEnsuite : ${epgFormatTime(next.start)}  ${next.title}"
    titleView.text = "${epgFormatTime(now.start)} – ${epgFormatTime(now.end)}   ${now.title}$tail"
    progressBar.visibility = View.VISIBLE
    progressBar.progress = now.progressPercent()
}

/** The block Java launches [updateNowPlaying] through. */
class UpdateNowPlaying(
    activity: PlayerActivity, channel: Item,
    titleView: TextView, progressBar: ProgressBar,
) : SuspendBlock({ updateNowPlaying(activity, channel, titleView, progressBar) })
