/*
 * Coroutine body that loads catalog content for the live, movie and series types, one after
 * another. invoke builds a fresh instance through create and runs it straight through with Unit as
 * the resumed value. The job returns Unit.
 */
package app.player;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class RefreshJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;

    public RefreshJob(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        RefreshJob refreshJob = (RefreshJob) create((kotlinx.coroutines.CoroutineScope) scope, (Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        refreshJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        RefreshJob refreshJob = new RefreshJob(continuation);
        refreshJob.scope = scope;
        return refreshJob;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // Each type is tried in its own try block, so a failure for one type is caught and does
        // not stop loading the next.
        for (ItemKind contentType : CollectionsKt.listOf(new ItemKind[]{ItemKind.LIVE, ItemKind.MOVIE, ItemKind.SERIES})) {
            try {
                Catalog.getContent(contentType);
            } catch (Throwable throwable) {
                kotlin.ResultKt.createFailure(throwable);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
