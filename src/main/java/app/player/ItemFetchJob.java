package app.player;

import collect.NoItems;
import functions.SuspendFunction2;
import lambdas.ContinuationImpl2;
import results.Done;
import results.Failure;
import resume.Resumable;
import scopes.Scope;
import support.Results;

/**
 * Fetches a short EPG for one item, passing 4 to getShortEpg.
 */
public final class ItemFetchJob extends ContinuationImpl2 implements SuspendFunction2 {
    public final Item item;
    public Object receiver;

    public ItemFetchJob(Item item, Resumable continuation) {
        super(continuation);
        this.item = item;
    }

    @Override
    public final Resumable create(Object coroutineScope, Resumable continuation) {
        ItemFetchJob itemFetchJob = new ItemFetchJob(this.item, continuation);
        itemFetchJob.receiver = coroutineScope;
        return itemFetchJob;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ItemFetchJob) create((Scope) scope, (Resumable) continuation)).invokeSuspend(Done.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Results.throwOnFailure(result);
        Scope coroutineScope = (Scope) this.receiver;
        Item item = this.item;
        Object epg;
        try {
            // Any throwable becomes a Failure, which the return maps to an empty list. Callers
            // cannot tell an error from an empty guide.
            epg = PlaylistLoader.getShortEpg(item, 4);
        } catch (Throwable throwable) {
            epg = Results.failure(throwable);
        }
        // a failed lookup yields an empty list
        return epg instanceof Failure ? NoItems.LIST : epg;
    }
}
