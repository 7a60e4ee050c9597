package app.player;

import com.symelix.player.VodActivity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Intrinsics;

/**
 * Loads content for the activity's kind and returns the (categories, items) pair. A failure is
 * caught, then rethrown by throwOnFailure for the caller's runCatching.
 */
public final class CategoryLoadJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VodActivity activity;
    public Object receiver;

    public CategoryLoadJob(VodActivity vodActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = vodActivity;
    }

    @Override
    public final Continuation create(Object coroutineScope, Continuation continuation) {
        CategoryLoadJob categoryLoadJob = new CategoryLoadJob(this.activity, continuation);
        categoryLoadJob.receiver = coroutineScope;
        return categoryLoadJob;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((CategoryLoadJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Object content;
        try {
            // kind is read inside the try, so an unset kind is caught like a load failure.
            ItemKind kind = this.activity.kind;
            if (kind == null) {
                Intrinsics.throwUninitializedPropertyAccessException("kind");
                throw null;
            }
            content = Catalog.getContent(kind);
        } catch (Throwable throwable) {
            // Catching Throwable also wraps errors, not only exceptions.
            content = ResultKt.createFailure(throwable);
        }
        ResultKt.throwOnFailure(content);
        return content;
    }
}
