package app.player

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import androidx.lifecycle.LifecycleCoroutineScope
import com.symelix.player.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun Activity.checkForUpdate(manual: Boolean, scope: LifecycleCoroutineScope) {
    val activity = this
    val update = withContext(Dispatchers.IO) { fetchRelease() }
    if (update == null) {
        if (manual) ScreenHelpers.toast(activity, "Impossible de vérifier les mises à jour")
        return
    }
    // Only releases with a version code above 9 are newer than this build.
    if (update.code <= 9) {
        if (manual) ScreenHelpers.toast(activity, "L'application est à jour (v3.4.0)")
        return
    }
    if (activity.isFinishing) return

    val dialog = AlertDialog.Builder(this, R.style.MatDialog)
        .setTitle("Nouvelle version ${update.name} disponible")
        .setMessage((if (update.notes.isBlank()) "Améliorations et corrections." else update.notes) +
            "\n\nLa mise à jour prend moins d'une minute.")
        .setPositiveButton("Mettre à jour") { _, _ -> downloadAndInstall(activity, scope, update) }
        .setCancelable(!update.force)
    if (!update.force) dialog.setNegativeButton("Plus tard", null)
    dialog.show()
}

/** The published release (VersionCheck), or null when it can't be read. */
internal suspend fun fetchRelease(): Release? = VersionCheck(null).invokeSuspend(Unit) as Release?

/** "Mettre à jour": the progress dialog and the download job (DialogClickListener's update kind). */
internal fun downloadAndInstall(activity: Activity, scope: LifecycleCoroutineScope, update: Release) =
    DialogClickListener(activity, scope, update, 1).onClick(null, DialogInterface.BUTTON_POSITIVE)
