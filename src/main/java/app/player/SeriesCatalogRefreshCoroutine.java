package app.player;

import java.util.LinkedHashMap;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Refreshes the series catalog for its side effect; the loaded content and any error are both
 * dropped.
 */
public final class SeriesCatalogRefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;

    public SeriesCatalogRefreshCoroutine(Continuation continuation) {
        super(2, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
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
            LinkedHashMap linkedHashMap = Catalog.kindLocks;
            // The return value is not kept. This call is only for what getContent stores or
            // caches.
            Catalog.getContent(ItemKind.SERIES);
        } catch (Throwable th) {
            // The failure object is created and discarded, so errors are silently swallowed.
            ResultKt.createFailure(th);
        }
        return Unit.INSTANCE;
    }
}
