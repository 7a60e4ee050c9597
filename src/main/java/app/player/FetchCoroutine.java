package app.player;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.Result.Failure;
import kotlin.ResultKt;

/**
 * Coroutine body that loads the account info (expiry, status) of the current playlist. Create builds a fresh instance per run and copies the
 * scope into it.
 */
public final class FetchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;

    public FetchCoroutine(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((FetchCoroutine) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        FetchCoroutine coroutine = new FetchCoroutine(continuation);
        coroutine.scope = scope;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if this body is resumed with a failure result.
        ResultKt.throwOnFailure(result);
        Object accountInfo;
        // Catches every Throwable, not only exceptions, so the fetch never throws out of this
        // body.
        try {
            accountInfo = Catalog.getAccountInfo();
        } catch (Throwable error) {
            accountInfo = ResultKt.createFailure(error);
        }
        // A failed fetch yields null instead of the failure
        return accountInfo instanceof Failure ? null : accountInfo;
    }
}
