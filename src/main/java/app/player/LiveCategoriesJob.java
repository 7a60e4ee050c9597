package app.player;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Loads live content and returns the (categories, items) pair. Any throwable from the loader is
 * caught, then rethrown by throwOnFailure for the caller's runCatching.
 */
public final class LiveCategoriesJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object receiver;

    public LiveCategoriesJob(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object coroutineScope, Continuation continuation) {
        LiveCategoriesJob liveCategoriesJob = new LiveCategoriesJob(continuation);
        liveCategoriesJob.receiver = coroutineScope;
        return liveCategoriesJob;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LiveCategoriesJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.receiver;
        Object content;
        // Catching Throwable means errors as well as exceptions reach the caller as a failure.
        try {
            content = Catalog.getContent(ItemKind.LIVE);
        } catch (Throwable throwable) {
            content = ResultKt.createFailure(throwable);
        }
        ResultKt.throwOnFailure(content);
        return content;
    }
}
