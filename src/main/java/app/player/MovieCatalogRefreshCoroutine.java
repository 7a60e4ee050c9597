/*
 * Runs a movie catalog load inside a coroutine and always completes with Unit. The loaded content
 * is discarded, and an exception from the load is caught and dropped, so the body matters only for
 * what getContent does when called.
 */
package app.player;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class MovieCatalogRefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;

    public MovieCatalogRefreshCoroutine(Continuation continuation) {
        super(2, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        MovieCatalogRefreshCoroutine movieCatalogRefreshCoroutine = (MovieCatalogRefreshCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // invoke ignores what invokeSuspend returns and answers Unit itself.
        movieCatalogRefreshCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        MovieCatalogRefreshCoroutine movieCatalogRefreshCoroutine = new MovieCatalogRefreshCoroutine(continuation);
        movieCatalogRefreshCoroutine.result = scope;
        return movieCatalogRefreshCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resumption still throws here, before the load.
        ResultKt.throwOnFailure(result);
        try {
            Catalog.getContent(ItemKind.MOVIE);
        } catch (Throwable throwable) {
            // The failure object is built and thrown away, so no exception from the load leaves
            // this method.
            ResultKt.createFailure(throwable);
        }
        return Unit.INSTANCE;
    }
}
