/*
 * Coroutine body that sets a ProgressDialog's progress to one fixed value and returns Unit. Each
 * instance holds a single value, so every update of the bar needs its own job. Because it changes
 * a view, it must run on the Android UI thread. On a dialog whose maximum is 100, a progress of 42
 * fills 42% of the bar.
 */
package app.player;

import android.app.ProgressDialog;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ProgressDialogJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ProgressDialog dialog;
    public final int progress;

    public ProgressDialogJob(ProgressDialog dialog, int progress, Continuation continuation) {
        super(2, continuation);
        this.dialog = dialog;
        this.progress = progress;
    }

    @Override
    public final Continuation create(Object coroutineScope, Continuation continuation) {
        // The scope passed in is not kept; only the dialog and the progress value are carried over
        // to the new instance.
        return new ProgressDialogJob(this.dialog, this.progress, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ProgressDialogJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        this.dialog.setProgress(this.progress);
        return Unit.INSTANCE;
    }
}
