package app.player;

import java.util.LinkedHashMap;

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
    public Object result;

    public LiveCatalogRefreshCoroutine(Continuation continuation) {
        super(2, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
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
            LinkedHashMap linkedHashMap = Catalog.kindLocks;
            // Reading kindLocks first forces the loader's static state to be set up before
            // getContent runs.
            c2 = Catalog.getContent(ItemKind.LIVE);
        } catch (Throwable th) {
            c2 = ResultKt.createFailure(th);
        }
        ResultKt.throwOnFailure(c2);
        return c2;
    }
}
