package app.player

import android.app.Activity
import android.app.ProgressDialog
import kotlin.coroutines.Continuation

/** The download and install of a release, launched by the update dialog (DialogClickListener). */
class UpdateDownloadJob(
    update: Release,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    activity: Activity,
    dialog: ProgressDialog,
) : SuspendBlock({ UpdateInstaller(update, activity, dialog).install() })
