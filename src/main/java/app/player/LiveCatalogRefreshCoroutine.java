package app.player;

import java.util.LinkedHashMap;

import async.CoroutineScope;
import core.Result;
import core.Unit;
import coroutines.ContinuationImpl2;
import coroutines.context.Continuation;
import functions.SuspendFunction2;
import util.ResultKt;

/**
 * Loads live content and wraps the outcome in a Result. Any exception becomes a failed Result
 * instead of propagating.
 */
public final class LiveCatalogRefreshCoroutine extends ContinuationImpl2 implements SuspendFunction2 {
    public Object result;

    public LiveCatalogRefreshCoroutine(Continuation continuation) {
        super(continuation);
    }

    @Override // functions.SuspendFunction2
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh instance bound to the given scope.
        LiveCatalogRefreshCoroutine liveCatalogRefreshCoroutine = (LiveCatalogRefreshCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        return liveCatalogRefreshCoroutine.invokeSuspend(unit);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        LiveCatalogRefreshCoroutine liveCatalogRefreshCoroutine = new LiveCatalogRefreshCoroutine(continuation);
        liveCatalogRefreshCoroutine.result = obj;
        return liveCatalogRefreshCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object c2;
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.result;
        try {
            LinkedHashMap linkedHashMap = PlaylistLoader.kindLocks;
            // Reading kindLocks first forces the loader's static state to be set up before
            // getContent runs.
            c2 = PlaylistLoader.getContent(ItemKind.LIVE);
        } catch (Throwable th) {
            c2 = ResultKt.createFailure(th);
        }
        return new Result(c2);
    }
}
