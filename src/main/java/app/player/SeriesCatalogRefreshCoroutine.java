package app.player;

import java.util.LinkedHashMap;

import async.CoroutineScope;
import core.Unit;
import coroutines.ContinuationImpl2;
import coroutines.context.Continuation;
import functions.SuspendFunction2;
import util.ResultKt;

/**
 * Refreshes the series catalog for its side effect; the loaded content and any error are both
 * dropped.
 */
public final class SeriesCatalogRefreshCoroutine extends ContinuationImpl2 implements SuspendFunction2 {
    public Object result;

    public SeriesCatalogRefreshCoroutine(Continuation continuation) {
        super(continuation);
    }

    @Override // functions.SuspendFunction2
    public final Object invoke(Object obj, Object obj2) {
        SeriesCatalogRefreshCoroutine seriesCatalogRefreshCoroutine = (SeriesCatalogRefreshCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The result is ignored, so the caller always gets Unit.
        seriesCatalogRefreshCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SeriesCatalogRefreshCoroutine seriesCatalogRefreshCoroutine = new SeriesCatalogRefreshCoroutine(continuation);
        seriesCatalogRefreshCoroutine.result = obj;
        return seriesCatalogRefreshCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.result;
        try {
            LinkedHashMap linkedHashMap = PlaylistLoader.kindLocks;
            // The return value is not kept. This call is only for what getContent stores or
            // caches.
            PlaylistLoader.getContent(ItemKind.SERIES);
        } catch (Throwable th) {
            // The failure object is created and discarded, so errors are silently swallowed.
            ResultKt.createFailure(th);
        }
        return Unit.INSTANCE;
    }
}
