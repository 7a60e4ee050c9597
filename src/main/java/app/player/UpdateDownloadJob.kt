package app.player

import android.app.Activity
import android.app.ProgressDialog
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** The download and install of a release, launched by the update dialog (DialogClickListener). */
class UpdateDownloadJob(
    private val update: Release,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val activity: Activity,
    private val dialog: ProgressDialog,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        UpdateInstaller(update, activity, dialog)::install.startCoroutineUninterceptedOrReturn(completion)
}
