package app.player;

import kotlin.Result;
import kotlin.collections.CollectionsKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Loads the archive EPG for one item, falling back to an empty list on any failure.
 */
public final class ItemLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    public final Item item;

    public ItemLoadCoroutine(Item item, Continuation continuation) {
        super(2, continuation);
        this.item = item;
    }

    @Override // kotlin.jvm.functions.Function2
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
            c2 = Catalog.getArchiveEpg(item);
        } catch (Throwable th) {
            c2 = ResultKt.createFailure(th);
        }
        // Any exception, including network or parse errors, becomes an empty list. Callers cannot
        // tell "no archive" from "load failed".
        if (c2 instanceof Result.Failure) {
            c2 = CollectionsKt.emptyList();
        }
        return c2;
    }
}
