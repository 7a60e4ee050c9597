package app.player;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.List;

public final class RefreshJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;

    public RefreshJob(Continuation continuation) {
        super(2, continuation);
    }

    /**
     * Builds a fresh job for the given scope and runs it to completion at once, so the result is
     * always Unit.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        RefreshJob downloadJob = (RefreshJob) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        downloadJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        RefreshJob downloadJob = new RefreshJob(continuation);
        downloadJob.scope = obj;
        return downloadJob;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        for (ItemKind contentType : (List<ItemKind>) CollectionsKt.listOf(new ItemKind[]{ItemKind.LIVE, ItemKind.MOVIE, ItemKind.SERIES})) {
            // Failures are caught per type, so an error loading LIVE does not stop MOVIE and
            // SERIES from loading.
            try {
                Catalog.getContent(contentType);
            } catch (Throwable th) {
                kotlin.ResultKt.createFailure(th);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
