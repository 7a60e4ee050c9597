package app.player;

import android.app.ProgressDialog;

import functions.SuspendFunction2;
import lambdas.ContinuationImpl2;
import results.Done;
import resume.Resumable;
import scopes.Scope;
import support.Results;

/**
 * Coroutine step that sets one fixed progress value on the dialog. create copies the dialog and
 * value into a fresh instance bound to the new continuation.
 */
public final class ProgressDialogJob extends ContinuationImpl2 implements SuspendFunction2 {
    public final ProgressDialog dialog;
    public final int progress;

    public ProgressDialogJob(ProgressDialog progressDialog, int i, Resumable continuation) {
        super(continuation);
        this.dialog = progressDialog;
        this.progress = i;
    }

    @Override
    public final Resumable create(Object coroutineScope, Resumable continuation) {
        return new ProgressDialogJob(this.dialog, this.progress, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ProgressDialogJob) create((Scope) scope, (Resumable) continuation)).invokeSuspend(Done.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows when resumed with a failure, so the dialog is not touched after an error.
        Results.throwOnFailure(result);
        this.dialog.setProgress(this.progress);
        return Done.INSTANCE;
    }
}
