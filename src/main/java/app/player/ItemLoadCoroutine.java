package app.player;

import async.CoroutineScope;
import collections.EmptyList;
import core.Failure;
import core.Unit;
import coroutines.ContinuationImpl2;
import coroutines.context.Continuation;
import functions.SuspendFunction2;
import util.ResultKt;

/**
 * Loads the archive EPG for one item, falling back to an empty list on any failure.
 */
public final class ItemLoadCoroutine extends ContinuationImpl2 implements SuspendFunction2 {
    public Object result;
    public final Item item;

    public ItemLoadCoroutine(Item item, Continuation continuation) {
        super(continuation);
        this.item = item;
    }

    @Override // functions.SuspendFunction2
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh instance bound to the given scope.
        ItemLoadCoroutine itemLoadCoroutine = (ItemLoadCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        return itemLoadCoroutine.invokeSuspend(unit);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ItemLoadCoroutine itemLoadCoroutine = new ItemLoadCoroutine(this.item, continuation);
        itemLoadCoroutine.result = obj;
        return itemLoadCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.result;
        Item item = this.item;
        Object c2;
        try {
            c2 = PlaylistLoader.getArchiveEpg(item);
        } catch (Throwable th) {
            c2 = ResultKt.createFailure(th);
        }
        // Any exception, including network or parse errors, becomes an empty list. Callers cannot
        // tell "no archive" from "load failed".
        if (c2 instanceof Failure) {
            c2 = EmptyList.INSTANCE;
        }
        return c2;
    }
}
