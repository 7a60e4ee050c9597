package app.player;

import coroutines.context.Continuation;

import java.util.List;

public final class RefreshJob extends continuations.ContinuationImpl2 implements functions.SuspendFunction2 {
    public Object scope;

    public RefreshJob(Continuation continuation) {
        super(continuation);
    }

    /**
     * Builds a fresh job for the given scope and runs it to completion at once, so the result is
     * always Unit.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        RefreshJob downloadJob = (RefreshJob) create((scopes.CoroutineScope) obj, (Continuation) obj2);
        core.Unit unit = core.Unit.INSTANCE;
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
        stdlib.ResultKt.throwOnFailure(obj);
        scopes.CoroutineScope coroutineScope = (scopes.CoroutineScope) this.scope;
        for (ContentType contentType : (List<ContentType>) collections.ArrayUtil.listOf(new ContentType[]{ContentType.LIVE, ContentType.MOVIE, ContentType.SERIES})) {
            // Failures are caught per type, so an error loading LIVE does not stop MOVIE and
            // SERIES from loading.
            try {
                PlaylistLoader.getContent(contentType);
            } catch (Throwable th) {
                stdlib.ResultKt.createFailure(th);
            }
        }
        return core.Unit.INSTANCE;
    }
}
