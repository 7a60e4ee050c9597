package app.player;

import java.util.LinkedHashMap;

import async.CoroutineScope;
import core.Unit;
import coroutines.ContinuationImpl2;
import coroutines.context.Continuation;
import functions.SuspendFunction2;
import util.ResultKt;

/**
 * Refreshes the movie catalog for its side effect; the loaded content and any error are both
 * dropped.
 */
public final class MovieCatalogRefreshCoroutine extends ContinuationImpl2 implements SuspendFunction2 {
    public Object result;

    public MovieCatalogRefreshCoroutine(Continuation continuation) {
        super(continuation);
    }

    @Override // functions.SuspendFunction2
    public final Object invoke(Object obj, Object obj2) {
        MovieCatalogRefreshCoroutine movieCatalogRefreshCoroutine = (MovieCatalogRefreshCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The result is ignored, so the caller always gets Unit.
        movieCatalogRefreshCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MovieCatalogRefreshCoroutine movieCatalogRefreshCoroutine = new MovieCatalogRefreshCoroutine(continuation);
        movieCatalogRefreshCoroutine.result = obj;
        return movieCatalogRefreshCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.result;
        try {
            LinkedHashMap linkedHashMap = PlaylistLoader.kindLocks;
            // The return value is not kept. This call is only for what getContent stores or
            // caches.
            PlaylistLoader.getContent(ItemKind.MOVIE);
        } catch (Throwable th) {
            // The failure object is created and discarded, so errors are silently swallowed.
            ResultKt.createFailure(th);
        }
        return Unit.INSTANCE;
    }
}
