package app.player;

import functions.SuspendFunction2;
import lambdas.ContinuationImpl2;
import results.Done;
import results.Outcome;
import resume.Resumable;
import scopes.Scope;
import support.Results;

/**
 * Loads live content and returns it in an Outcome. Any throwable from the loader is wrapped as a
 * failure rather than thrown.
 */
public final class LiveCategoriesJob extends ContinuationImpl2 implements SuspendFunction2 {
    public Object receiver;

    public LiveCategoriesJob(Resumable continuation) {
        super(continuation);
    }

    @Override
    public final Resumable create(Object coroutineScope, Resumable continuation) {
        LiveCategoriesJob liveCategoriesJob = new LiveCategoriesJob(continuation);
        liveCategoriesJob.receiver = coroutineScope;
        return liveCategoriesJob;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LiveCategoriesJob) create((Scope) scope, (Resumable) continuation)).invokeSuspend(Done.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Results.throwOnFailure(result);
        Scope coroutineScope = (Scope) this.receiver;
        Object content;
        // Catching Throwable means errors as well as exceptions reach the caller as a failed
        // Outcome.
        try {
            content = PlaylistLoader.getContent(ItemKind.LIVE);
        } catch (Throwable throwable) {
            content = Results.failure(throwable);
        }
        return new Outcome(content);
    }
}
