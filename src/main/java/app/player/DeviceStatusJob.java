package app.player;

import com.symelix.player.MainActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/**
 * Asks the licence server for the status of the activity's identity (StartupCheckKt
 * .fetchDeviceStatus). A failure is thrown, not dropped: loadDeviceStatus wraps it in a Result.
 */
public final class DeviceStatusJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    public final MainActivity activity;

    public DeviceStatusJob(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh instance bound to the given scope.
        DeviceStatusJob deviceStatusJob = (DeviceStatusJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        return deviceStatusJob.invokeSuspend(unit);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        DeviceStatusJob deviceStatusJob = new DeviceStatusJob(this.activity, continuation);
        deviceStatusJob.result = obj;
        return deviceStatusJob;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.result;
        MainActivity mainActivity = this.activity;
        Object c2;
        try {
            Identity identity = mainActivity.identity;
            // An unset identity throws inside the try, so it ends up as a failure like any other.
            if (identity == null) {
                Intrinsics.throwUninitializedPropertyAccessException("identity");
                throw null;
            }
            c2 = StartupCheckKt.fetchDeviceStatus(identity);
        } catch (Throwable th) {
            c2 = ResultKt.createFailure(th);
        }
        // A failure is rethrown here; the caller wraps the outcome in a Result.
        ResultKt.throwOnFailure(c2);
        return c2;
    }
}
