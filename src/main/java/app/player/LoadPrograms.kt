/*
 * Fetches the archived EPG of one channel off the main thread, stores the raw entries on the
 * activity and turns each one, in the same order, into an Item for the programme adapter whose
 * extra text holds the day and time range.
 */
package app.player

import android.widget.TextView
import com.symelix.player.CatchupActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Affiche les programmes d'une chaîne. */
suspend fun loadPrograms(activity: CatchupActivity, statusView: TextView, channel: Item) {
    // A failed fetch gives an empty list, so the status reports no programmes.
    val entries = withContext(Dispatchers.IO) { runCatching { fetchArchiveEpg(channel) }.getOrDefault(emptyList()) }
    activity.programs = entries

    statusView.text = if (entries.isEmpty()) "${channel.name} — aucun programme disponible"
    else "${channel.name} — ${entries.size} programmes"

    val dayFormat = SimpleDateFormat("EEE d MMM", Locale.FRENCH)
    val items = entries.mapIndexed { index, entry ->
        val start = entry.start * 1000L
        // entry.start is in seconds and Date takes milliseconds, so a start of 3600 becomes
        // 3,600,000.
        val day = dayFormat.format(Date(start))
        val heure = "${epgFormatTime(entry.start)} – ${epgFormatTime(entry.end)}"
        // Ids "p0", "p1"… follow list order, so position i in the adapter matches
        // activity.programs[i].
        val jour = "$day  ·  $heure"
        // Chaque programme porte sa propre clé, dérivée de son index.
        Item(
            kind = ItemKind.LIVE,
            id = "p$index",
            name = entry.title.ifBlank { "Programme" },
            logo = channel.logo,
            categoryId = "",
            description = null,
            extra = jour
        )
    }
    activity.progAdapter.setItems(items)
}
