/*
 * Downloads a release on the IO dispatcher, closes the progress dialog, then hands the package
 * file to the system installer. On API 26 and later, when the app may not request installs, it
 * opens this package's unknown-sources setting instead. The user must then start the update again.
 */
package app.player

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.FileProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class UpdateInstaller(
    private val updateInfo: Release,
    private val activity: Activity,
    private val progressDialog: android.app.ProgressDialog,
) {
    suspend fun install() {
        val file = withContext(Dispatchers.IO) { downloadUpdate(updateInfo, activity, progressDialog) }
        progressDialog.dismiss()
        // A null file means the download failed; the user gets a toast and nothing more happens.
        if (file == null) { ScreenHelpers.toast(activity, "Échec du téléchargement, réessayez plus tard"); return }
        if (Build.VERSION.SDK_INT >= 26 && !activity.packageManager.canRequestPackageInstalls()) {
            ScreenHelpers.toast(activity, "Autorisez l'installation pour Lumo TV, puis relancez la mise à jour")
            try { activity.startActivity(Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:${activity.packageName}"))) } catch (e: Exception) {}
        } else {
            // The content address comes from the app's FileProvider (xml/file_paths: cache updates/).
            val fileUri = FileProvider.getUriForFile(activity, "${activity.packageName}.files", file)
            // The read grant lets the installer open the content URI. NEW_TASK starts the
            // installer in its own task.
            activity.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(fileUri, "application/vnd.android.package-archive").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
