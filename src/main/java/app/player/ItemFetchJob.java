/*
 * Coroutine body that gets a short EPG listing for one item by calling Catalog.getShortEpg with a
 * limit argument of 4. Any throwable from that call is caught and wrapped as a Result failure, and
 * the failure is then replaced by an empty list. The caller therefore gets a list in both cases
 * and cannot tell an empty listing from a failed one. create builds a new instance for each launch
 * with the same item and stores the scope in receiver; invoke chains create and invokeSuspend.
 */
package app.player;

import kotlin.Result;
import kotlin.collections.CollectionsKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ItemFetchJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Item item;
    public Object receiver;

    public ItemFetchJob(Item item, Continuation continuation) {
        super(2, continuation);
        this.item = item;
    }

    @Override
    public final Continuation create(Object coroutineScope, Continuation continuation) {
        ItemFetchJob itemFetchJob = new ItemFetchJob(this.item, continuation);
        itemFetchJob.receiver = coroutineScope;
        return itemFetchJob;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ItemFetchJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // On first start the result is Unit and passes through; if the coroutine was resumed with
        // a failure, that failure is rethrown here.
        ResultKt.throwOnFailure(result);
        Object epg;
        try {
            epg = Catalog.getShortEpg(this.item, 4);
        } catch (Throwable throwable) {
            epg = ResultKt.createFailure(throwable);
        }
        // a failed lookup yields an empty list
        return epg instanceof Result.Failure ? CollectionsKt.emptyList() : epg;
    }
}
