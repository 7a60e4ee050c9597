package app.player;

import android.app.Activity;
import android.content.SharedPreferences;

import com.symelix.player.MainActivity;

import java.util.List;

/**
 * Kind 0 checks an entered PIN, and any other kind applies the playlist at the chosen index. Prefs
 * must be initialised before either runs.
 */
public final class PlaylistOrPinAction implements kotlin.jvm.functions.Function1 {
    public final Activity activity;
    public final int kind;
    public final Object value;

    public PlaylistOrPinAction(Object obj, Activity activity, int i) {
        this.kind = i;
        this.value = obj;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        Activity activity = this.activity;
        Object obj2 = this.value;
        switch (this.kind) {
            case 0:
                String str = (String) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "it");
                SharedPreferences prefs = Prefs.p;
                if (prefs != null) {
                    // With no saved PIN the built-in default is expected. Only an exact,
                    // case-sensitive match reaches the callback.
                    String string = prefs.getString("pin", "0000");
                    kotlin.jvm.internal.Intrinsics.checkNotNull(string);
                    if (str.equals(string)) {
                        Dialogs.pinEntered = true;
                        ((kotlin.jvm.functions.Function0) obj2).invoke();
                        break;
                    } else {
                        ScreenHelpers.toast(activity, "Code PIN incorrect");
                        break;
                    }
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("p");
                    throw null;
                }
            default:
                int iIntValue = ((Integer) obj).intValue();
                int defaultFlag = MainActivity.FLAGS;
                SharedPreferences prefs2 = Prefs.p;
                List list = (List) obj2;
                // The index comes from the choice and must lie within the list.
                String str2 = ((Playlist) list.get(iIntValue)).id;
                SharedPreferences prefs3 = Prefs.p;
                if (prefs3 != null) {
                    // The id is saved first so the choice persists. The category cache is then
                    // cleared so nothing from the previous playlist is kept.
                    prefs3.edit().putString("playlist", str2).apply();
                    DeviceStatus previousStatus = AppState.status;
                    AppState.current = (Playlist) list.get(iIntValue);
                    AppState.cache.clear();
                    DeviceStatus deviceStatus = AppState.status;
                    MainActivity mainActivity = (MainActivity) activity;
                    // The subscription view is refreshed only when a status has already been
                    // fetched.
                    if (deviceStatus != null) {
                        mainActivity.showSubscription(deviceStatus);
                    }
                    ScreenHelpers.toast(mainActivity, "Playlist : ".concat(((Playlist) list.get(iIntValue)).name));
                    break;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("p");
                    throw null;
                }
        }
        return kotlin.Unit.INSTANCE;
    }
}
