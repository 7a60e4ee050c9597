/*
 * Coroutine body that asks LegacyMacRecovery to recover a subscription for the activity's
 * identity. Every exception, including one for an unset identity, is caught. The caller gets the
 * recovery result on success and null on any failure.
 */
package app.player;

import com.symelix.player.MainActivity;

import kotlin.Result.Failure;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlinx.coroutines.CoroutineScope;

public final class LegacyRecoveryJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    /**
     * The activity supplies the identity. It must be set before the job runs, or recovery is not
     * attempted.
     */
    public final MainActivity activity;

    public LegacyRecoveryJob(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // invoke creates a new instance for the given scope and runs its body straight away.
        LegacyRecoveryJob legacyRecoveryJob = (LegacyRecoveryJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        return legacyRecoveryJob.invokeSuspend(unit);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        LegacyRecoveryJob legacyRecoveryJob = new LegacyRecoveryJob(this.activity, continuation);
        legacyRecoveryJob.result = obj;
        return legacyRecoveryJob;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.result;
        MainActivity mainActivity = this.activity;
        Object obj2 = null;
        Object c2;
        try {
            Regex pattern = LegacyMacRecovery.macPattern;
            Identity identity = mainActivity.identity;
            // An unset identity throws inside the try, so it ends up as null like any other
            // failure.
            if (identity == null) {
                Intrinsics.throwUninitializedPropertyAccessException("identity");
                throw null;
            }
            c2 = LegacyMacRecovery.recoverLegacySubscription(mainActivity, identity);
        } catch (Throwable th) {
            c2 = ResultKt.createFailure(th);
        }
        // A successful result passes through unchanged; a Failure leaves obj2 at null.
        if (!(c2 instanceof Failure)) {
            obj2 = c2;
        }
        return obj2;
    }
}
