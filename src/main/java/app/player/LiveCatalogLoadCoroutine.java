package app.player;

import java.util.LinkedHashMap;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Loads live content (categories, items). A failure is rethrown; the caller catches it.
 */
public final class LiveCatalogLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;

    public LiveCatalogLoadCoroutine(Continuation continuation) {
        super(2, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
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
            LinkedHashMap linkedHashMap = Catalog.kindLocks;
            c2 = Catalog.getContent(ItemKind.LIVE);
        } catch (Throwable th) {
            c2 = ResultKt.createFailure(th);
        }
        ResultKt.throwOnFailure(c2);
        return c2;
    }
}
