package app.player;

import checks.Checks;
import com.symelix.player.VodActivity;
import functions.SuspendFunction2;
import lambdas.ContinuationImpl2;
import results.Done;
import results.Outcome;
import resume.Resumable;
import scopes.Scope;
import support.Results;

/**
 * Loads content for the activity's kind and returns it in an Outcome. A failure is wrapped, not
 * thrown.
 */
public final class CategoryLoadJob extends ContinuationImpl2 implements SuspendFunction2 {
    public final VodActivity activity;
    public Object receiver;

    public CategoryLoadJob(VodActivity vodActivity, Resumable continuation) {
        super(continuation);
        this.activity = vodActivity;
    }

    @Override
    public final Resumable create(Object coroutineScope, Resumable continuation) {
        CategoryLoadJob categoryLoadJob = new CategoryLoadJob(this.activity, continuation);
        categoryLoadJob.receiver = coroutineScope;
        return categoryLoadJob;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((CategoryLoadJob) create((Scope) scope, (Resumable) continuation)).invokeSuspend(Done.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Results.throwOnFailure(result);
        Scope coroutineScope = (Scope) this.receiver;
        Object content;
        try {
            // kind is read inside the try, so an unset kind yields a failed Outcome instead of an
            // exception.
            ItemKind kind = this.activity.kind;
            if (kind == null) {
                Checks.throwUninitialized("kind");
                throw null;
            }
            content = PlaylistLoader.getContent(kind);
        } catch (Throwable throwable) {
            // Catching Throwable also wraps errors, not only exceptions.
            content = Results.failure(throwable);
        }
        return new Outcome(content);
    }
}
