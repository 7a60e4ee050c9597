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
 * Loads live content, keeping the outcome as a Result; exceptions do not propagate.
 */
public final class LiveCatalogLoadCoroutine extends ContinuationImpl2 implements SuspendFunction2 {
    public Object result;

    public LiveCatalogLoadCoroutine(Continuation continuation) {
        super(continuation);
    }

    @Override // functions.SuspendFunction2
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh instance bound to the given scope.
        LiveCatalogLoadCoroutine liveCatalogLoadCoroutine = (LiveCatalogLoadCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        return liveCatalogLoadCoroutine.invokeSuspend(unit);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        LiveCatalogLoadCoroutine liveCatalogLoadCoroutine = new LiveCatalogLoadCoroutine(continuation);
        liveCatalogLoadCoroutine.result = obj;
        return liveCatalogLoadCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object c2;
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.result;
        try {
            // Touching kindLocks first ensures the loader's static state exists before getContent.
            LinkedHashMap linkedHashMap = PlaylistLoader.kindLocks;
            c2 = PlaylistLoader.getContent(ItemKind.LIVE);
        } catch (Throwable th) {
            c2 = ResultKt.createFailure(th);
        }
        return new Result(c2);
    }
}
