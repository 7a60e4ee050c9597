/*
 * Coroutine body that fetches the archive programme guide for one item. Any exception from the
 * fetch becomes an empty list, so the caller always receives a list and never a failure.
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

public final class ItemLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the scope given to create, not a result.
     */
    public Object result;
    public final Item item;

    public ItemLoadCoroutine(Item item, Continuation continuation) {
        super(2, continuation);
        this.item = item;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        // Each call builds a fresh instance bound to the same item and runs it at once.
        ItemLoadCoroutine itemLoadCoroutine = (ItemLoadCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        return itemLoadCoroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        ItemLoadCoroutine itemLoadCoroutine = new ItemLoadCoroutine(this.item, continuation);
        itemLoadCoroutine.result = scope;
        return itemLoadCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, before any work starts.
        ResultKt.throwOnFailure(result);
        Object archive;
        try {
            archive = Catalog.getArchiveEpg(this.item);
        } catch (Throwable throwable) {
            archive = ResultKt.createFailure(throwable);
        }
        if (archive instanceof Result.Failure) {
            archive = CollectionsKt.emptyList();
        }
        return archive;
    }
}
