package app.player;

import org.json.JSONObject;

import async.CoroutineScope;
import base.Failure;
import base.Unit;
import common.ResultKt;
import coroutines.context.Continuation;
import functions.SuspendFunction2;
import lang.Intrinsics;
import suspend.ContinuationImpl2;

// Lit version.json et renvoie la Release publiée, ou null en cas d'échec.
public final class VersionCheck extends ContinuationImpl2 implements SuspendFunction2 {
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
            JSONObject and = JsonHttpKt.get("https://updates.example/version.json?t=" + System.currentTimeMillis()).getJSONObject("android");
            // versionCode and url are required, and getInt or getString throw if either is
            // missing. name and notes default to "" and force defaults to false.
            int jsonInt = and.getInt("versionCode");
            String optString = and.optString("versionName"); Intrinsics.d("optString(...)", optString);
            String string = and.getString("url"); Intrinsics.d("getString(...)", string);
            String optString2 = and.optString("notes"); Intrinsics.d("optString(...)", optString2);
            boolean optBoolean = and.optBoolean("force", false);
            $result = new app.player.Release(jsonInt, optString, string, optString2, optBoolean);
        } catch (Throwable th) {
            $result = ResultKt.createFailure(th);
        }
        Object obj = $result;
        // Any failure, whether network, parse or missing field, gives null instead of an
        // exception.
        if (obj instanceof Failure) return null;
        return obj;
    }

    public VersionCheck(Continuation completion) { super(completion); }
}
