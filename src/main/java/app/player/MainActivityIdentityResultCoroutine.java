package app.player;

import com.symelix.player.MainActivity;

import async.CoroutineScope;
import core.Result;
import core.Unit;
import coroutines.ContinuationImpl2;
import coroutines.context.Continuation;
import functions.SuspendFunction2;
import lang.Checks;
import util.Comparisons;
import util.ResultKt;

/**
 * Resolves the activity's identity and always returns a Result, keeping any failure instead of
 * dropping it.
 */
public final class MainActivityIdentityResultCoroutine extends ContinuationImpl2 implements SuspendFunction2 {
    public Object result;
    public final MainActivity activity;

    public MainActivityIdentityResultCoroutine(MainActivity mainActivity, Continuation continuation) {
        super(continuation);
        this.activity = mainActivity;
    }

    @Override // functions.SuspendFunction2
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh instance bound to the given scope.
        MainActivityIdentityResultCoroutine mainActivityIdentityResultCoroutine = (MainActivityIdentityResultCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        return mainActivityIdentityResultCoroutine.invokeSuspend(unit);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MainActivityIdentityResultCoroutine mainActivityIdentityResultCoroutine = new MainActivityIdentityResultCoroutine(this.activity, continuation);
        mainActivityIdentityResultCoroutine.result = obj;
        return mainActivityIdentityResultCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.result;
        MainActivity mainActivity = this.activity;
        Object c2;
        try {
            Identity identity = mainActivity.identity;
            // An unset identity throws inside the try, so it ends up as a failed Result instead of
            // escaping.
            if (identity == null) {
                Checks.throwUninitialized("identity");
                throw null;
            }
            c2 = Comparisons.resolveIdentity(identity);
        } catch (Throwable th) {
            c2 = ResultKt.createFailure(th);
        }
        // Success and failure are both wrapped, so the caller must unwrap and check.
        return new Result(c2);
    }
}
