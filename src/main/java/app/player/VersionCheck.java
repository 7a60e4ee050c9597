/*
 * Runs as a coroutine body that fetches a remote JSON document and builds a Release from its
 * "android" object. Any exception, whether from the network, the parsing or a missing required
 * field, is caught and turned into a null result, so callers see either a Release or null.
 */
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
    public final Object invoke(Object scope, Object continuation) { return ((VersionCheck) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE); }
    @Override
    public final Continuation create(Object scope, Continuation continuation) { VersionCheck check = new VersionCheck(continuation); check.result = scope; return check; }
    @Override
    public final Object invokeSuspend(Object outcome) {
        ResultKt.throwOnFailure(outcome);
        try {
            // The current time in the query string gives each request a distinct URL.
            JSONObject androidEntry = JsonHttpKt.fetchJsonObject("https://updates.example/version.json?t=" + System.currentTimeMillis()).getJSONObject("android");
            // versionCode and url are required: getInt and getString throw when they are missing,
            // and the catch turns that into null. versionName and notes fall back to "" and force
            // falls back to false.
            int versionCode = androidEntry.getInt("versionCode");
            String versionName = androidEntry.optString("versionName"); Intrinsics.checkNotNullExpressionValue(versionName, "optString(...)");
            String url = androidEntry.getString("url"); Intrinsics.checkNotNullExpressionValue(url, "getString(...)");
            String notes = androidEntry.optString("notes"); Intrinsics.checkNotNullExpressionValue(notes, "optString(...)");
            boolean force = androidEntry.optBoolean("force", false);
            outcome = new app.player.Release(versionCode, versionName, url, notes, force);
        } catch (Throwable throwable) {
            outcome = ResultKt.createFailure(throwable);
        }
        if (outcome instanceof Result.Failure) return null;
        return outcome;
    }

    /**
     * The arity of 2 matches the scope and continuation parameters of invoke.
     */
    public VersionCheck(Continuation completion) { super(2, completion); }
}
