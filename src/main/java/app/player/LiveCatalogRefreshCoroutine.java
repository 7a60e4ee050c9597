/*
 * Same body as the live catalog load: each invoke makes a new instance through create, then runs
 * invokeSuspend once with Unit. Loading runs directly inside invokeSuspend without suspending, so
 * the result comes back from the same call.
 */
package app.player;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Loads live content and returns the (categories, items) pair. An exception is caught, then
 * rethrown by throwOnFailure for the caller's runCatching.
 */
public final class LiveCatalogRefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the coroutine scope from create; the body never reads it.
     */
    public Object result;

    public LiveCatalogRefreshCoroutine(Continuation continuation) {
        super(2, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        LiveCatalogRefreshCoroutine liveCatalogRefreshCoroutine = (LiveCatalogRefreshCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        return liveCatalogRefreshCoroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        LiveCatalogRefreshCoroutine liveCatalogRefreshCoroutine = new LiveCatalogRefreshCoroutine(continuation);
        liveCatalogRefreshCoroutine.result = scope;
        return liveCatalogRefreshCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object content;
        // Rethrows when resumed with a failure.
        ResultKt.throwOnFailure(result);
        try {
            content = Catalog.getContent(ItemKind.LIVE);
        } catch (Throwable throwable) {
            content = ResultKt.createFailure(throwable);
        }
        // Wrapping the exception and then rethrowing it leaves the original exception as what the
        // caller sees.
        ResultKt.throwOnFailure(content);
        return content;
    }
}
