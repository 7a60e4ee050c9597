package app.player;

import coroutines.context.Continuation;
import continuations.ContinuationImpl2;
import functions.SuspendFunction2;
import scopes.CoroutineScope;
import core.Unit;
import core.Failure;
import results.ResultKt;

/**
 * Coroutine body that loads the catalog. Create builds a fresh instance per run and copies the
 * scope into it.
 */
public final class FetchCoroutine extends ContinuationImpl2 implements SuspendFunction2 {
    public Object scope;

    public FetchCoroutine(Continuation continuation) {
        super(continuation);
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
        CoroutineScope scope = (CoroutineScope) this.scope;
        Object catalog;
        // Catches every Throwable, not only exceptions, so the fetch never throws out of this
        // body.
        try {
            catalog = Catalog.fetch();
        } catch (Throwable error) {
            catalog = ResultKt.createFailure(error);
        }
        // A failed fetch yields null instead of the failure
        return catalog instanceof Failure ? null : catalog;
    }
}
