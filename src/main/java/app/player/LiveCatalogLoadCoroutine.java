/*
 * Coroutine body built by invoke through create, which makes a fresh instance for each call and
 * stores the scope in result. The exception caught while loading is wrapped and rethrown at once,
 * so it reaches the caller unchanged.
 */
package app.player;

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
    /**
     * The scope passed to create; the body never uses it.
     */
    public Object result;

    public LiveCatalogLoadCoroutine(Continuation continuation) {
        super(2, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        LiveCatalogLoadCoroutine liveCatalogLoadCoroutine = (LiveCatalogLoadCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        return liveCatalogLoadCoroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        LiveCatalogLoadCoroutine liveCatalogLoadCoroutine = new LiveCatalogLoadCoroutine(continuation);
        liveCatalogLoadCoroutine.result = scope;
        return liveCatalogLoadCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object content;
        // A failed resumption is rethrown before loading starts.
        ResultKt.throwOnFailure(result);
        try {
            content = Catalog.getContent(ItemKind.LIVE);
        } catch (Throwable throwable) {
            content = ResultKt.createFailure(throwable);
        }
        ResultKt.throwOnFailure(content);
        // On success the loaded value is returned as is.
        return content;
    }
}
