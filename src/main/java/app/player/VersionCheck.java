package app.player;

import org.json.JSONObject;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

// Lit version.json et renvoie la Release publiée, ou null en cas d'échec.
public final class VersionCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;

    @Override
    public final Object invoke(Object cs, Object c) { return ((VersionCheck) create((CoroutineScope) cs, (Continuation) c)).invokeSuspend(Unit.INSTANCE); }
    @Override
    public final Continuation create(Object obj, Continuation cont) { VersionCheck k = new VersionCheck(cont); k.result = obj; return k; }
    @Override
    public final Object invokeSuspend(Object $result) {
        // Rethrows a failure passed in on resumption.
        ResultKt.throwOnFailure($result);
        CoroutineScope coroutineScope = (CoroutineScope) result;
        try {
            // The timestamp makes every request URL different, so no cached copy is reused. Only
            // the "android" object is read.
            JSONObject and = JsonHttpKt.fetchJsonObject("https://updates.example/version.json?t=" + System.currentTimeMillis()).getJSONObject("android");
            // versionCode and url are required, and getInt or getString throw if either is
            // missing. name and notes default to "" and force defaults to false.
            int jsonInt = and.getInt("versionCode");
            String optString = and.optString("versionName"); Intrinsics.checkNotNullExpressionValue(optString, "optString(...)");
            String string = and.getString("url"); Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            String optString2 = and.optString("notes"); Intrinsics.checkNotNullExpressionValue(optString2, "optString(...)");
            boolean optBoolean = and.optBoolean("force", false);
            $result = new app.player.Release(jsonInt, optString, string, optString2, optBoolean);
        } catch (Throwable th) {
            $result = ResultKt.createFailure(th);
        }
        Object obj = $result;
        // Any failure, whether network, parse or missing field, gives null instead of an
        // exception.
        if (obj instanceof Result.Failure) return null;
        return obj;
    }

    public VersionCheck(Continuation completion) { super(2, completion); }
}
