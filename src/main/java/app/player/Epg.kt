package app.player

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The short EPG of a channel (now and next), empty when it can't be had. */
@Suppress("UNCHECKED_CAST")
suspend fun fetchEpgItems(item: Item): List<EpgEntry> = ItemFetchJob(item, null).invokeSuspend(Unit) as List<EpgEntry>

/** The archived programmes of a channel, newest first, empty when they can't be had. */
@Suppress("UNCHECKED_CAST")
suspend fun fetchArchiveEpg(item: Item): List<EpgEntry> = ItemLoadCoroutine(item, null).invokeSuspend(Unit) as List<EpgEntry>

/** An EPG time (epoch seconds) as the clock setting shows it, in ItemLabelMapper's formats: "21:05" or "09:05 PM". */
fun epgFormatTime(seconds: Long): String =
    SimpleDateFormat(if (Prefs.isClock24()) "HH:mm" else "hh:mm a", Locale.getDefault()).format(Date(seconds * 1000))

fun EpgEntry.progressPercent(): Int = EpgEntry.progressPercent(this)
