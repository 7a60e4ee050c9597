package app.player

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.FileProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import paths.FilePathStrategy
import java.io.File
import java.io.IOException

internal class UpdateInstaller(
    private val updateInfo: Release,
    private val activity: Activity,
    private val progressDialog: android.app.ProgressDialog,
) {
    suspend fun install() {
        val file = withContext(Dispatchers.IO) { downloadUpdate(updateInfo, activity, progressDialog) }
        progressDialog.dismiss()
        if (file == null) { android.support.v4.media.session.b_2.O(activity, "Échec du téléchargement, réessayez plus tard"); return }
        // On API 26+ the user must allow installs from this app. Without that, open the settings
        // screen and stop; the update has to be started again.
        if (Build.VERSION.SDK_INT >= 26 && !activity.packageManager.canRequestPackageInstalls()) {
            android.support.v4.media.session.b_2.O(activity, "Autorisez l'installation pour Lumo TV, puis relancez la mise à jour")
            // A failure to open the settings screen is ignored.
            try { activity.startActivity(Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:${activity.packageName}"))) } catch (e: Exception) {}
        } else {
            val authority = "${activity.packageName}.files"
            val strategy = FileProvider.c(activity, authority)
            // The canonical path resolves symlinks and ".." so the root comparison works on the
            // real location.
            val canonicalPath = try {
                file.canonicalPath
            } catch (e: IOException) {
                throw IllegalArgumentException("Failed to resolve canonical path for $file")
            }
            // The most specific configured root that contains the file wins.
            var root: Map.Entry<String, File>? = null
            for (candidate in strategy.roots.entries) {
                val rootPath = candidate.value.path
                // Keep the longest matching root. For example, with roots "/d/files" and
                // "/d/files/upd", the file "/d/files/upd/a.apk" maps to the second.
                if (FilePathStrategy.isWithinRoot(canonicalPath, rootPath) && (root == null || rootPath.length > root.value.path.length)) {
                    root = candidate
                }
            }
            if (root == null) {
                throw IllegalArgumentException("Failed to find configured root that contains $canonicalPath")
            }
            val rootPath = root.value.path
            // Strip the root and its separator. For example, root "/d/x" and file "/d/x/u/a.apk"
            // give "u/a.apk"; a root ending in "/" has no extra character to skip.
            val relativePath = if (rootPath.endsWith("/")) canonicalPath.substring(rootPath.length) else canonicalPath.substring(rootPath.length + 1)
            // The root key is encoded whole, while the relative path keeps "/" unescaped as
            // segment separators.
            val encodedPath = Uri.encode(root.key) + "/" + Uri.encode(relativePath, "/")
            val fileUri = Uri.Builder().scheme("content").authority(strategy.authority).encodedPath(encodedPath).build()
            // The read grant lets the installer open the content URI. NEW_TASK starts it in its
            // own task.
            activity.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(fileUri, "application/vnd.android.package-archive").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
