/*
 * Downloads a release APK into a new temp file under the cache's updates folder and shows the
 * percentage on a progress dialog. The Activity extension streams the body on the IO dispatcher
 * and switches to the main thread for each update through updateProgress. Any failure, including a
 * non-success status or missing body, returns null.
 */
package app.player

import android.app.Activity
import android.app.ProgressDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import java.io.File

internal suspend fun Activity.downloadUpdate(update: Release, progress: ProgressDialog): File? = withContext(Dispatchers.IO) {
    runCatching {
        val dir = File(cacheDir, "updates").apply { mkdirs() }
        // Each call gets a uniquely named file, so earlier downloads are not overwritten.
        val apk = File.createTempFile("update", ".apk", dir)
        val response = httpClient.newCall(Request.Builder().url(update.url).build()).execute()
        response.use { resp ->
            if (!resp.isSuccessful) throw IllegalStateException("HTTP ${resp.code}")
            val body = resp.body ?: throw IllegalStateException("vide")
            // This is -1 when the size is unknown, and then no progress is shown.
            val total = body.contentLength()
            body.source().inputStream().use { input ->
                apk.outputStream().use { output ->
                    val buffer = ByteArray(65536)
                    var downloaded = 0L
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        downloaded += read
                        if (total > 0) {
                            // Multiplying before dividing keeps Long precision; for example,
                            // 5,000,000 of 20,000,000 bytes gives 25.
                            val percent = (downloaded * 100 / total).toInt()
                            // The dialog is a view, so it is updated on the main thread.
                            withContext(Dispatchers.Main) { updateProgress(progress, percent) }
                        }
                    }
                }
            }
        }
        apk
    }.getOrNull()
}

/** The installer's call: the release saved under the cache's updates folder, or null. */
internal suspend fun downloadUpdate(update: Release, activity: Activity, progress: ProgressDialog): File? = activity.downloadUpdate(update, progress)

/** Shows a download percentage on the progress dialog (ProgressDialogJob). */
internal suspend fun updateProgress(progress: ProgressDialog, percent: Int) {
    ProgressDialogJob(progress, percent, null).invokeSuspend(Unit)
}
