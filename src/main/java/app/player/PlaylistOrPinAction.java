/*
 * One-argument callback whose kind selects its job. Kind 0 treats the input as an entered PIN and
 * compares it with the stored one. Other kinds treat the input as an index into a list of
 * playlists and make that playlist current. Both paths read the shared Prefs.p, which must be set
 * first, and both return Unit.
 */
package app.player;

import android.app.Activity;
import android.content.SharedPreferences;

import com.symelix.player.MainActivity;

import java.util.List;

public final class PlaylistOrPinAction implements kotlin.jvm.functions.Function1 {
    public final Activity activity;
    public final int kind;
    public final Object value;

    public PlaylistOrPinAction(Object value, Activity activity, int kind) {
        this.kind = kind;
        this.value = value;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object input) {
        switch (this.kind) {
            case 0:
                String pin = (String) input;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pin, "it");
                SharedPreferences prefs = Prefs.p;
                if (prefs != null) {
                    // When no PIN has been stored, the fallback "0000" is the code that matches.
                    String savedPin = prefs.getString("pin", "0000");
                    kotlin.jvm.internal.Intrinsics.checkNotNull(savedPin);
                    if (pin.equals(savedPin)) {
                        // The flag is set before the follow-up action runs, so that action already
                        // sees the PIN as entered.
                        Dialogs.pinEntered = true;
                        ((kotlin.jvm.functions.Function0) this.value).invoke();
                        break;
                    } else {
                        ScreenHelpers.toast(this.activity, "Code PIN incorrect");
                        break;
                    }
                } else {
                    // An unset Prefs.p throws UninitializedPropertyAccessException. The throw null
                    // that follows is never reached.
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("p");
                    throw null;
                }
            default:
                int index = ((Integer) input).intValue();
                List list = (List) this.value;
                String playlistId = ((Playlist) list.get(index)).id;
                SharedPreferences prefs2 = Prefs.p;
                if (prefs2 != null) {
                    // apply writes the id in the background, while the in-memory state below
                    // changes at once.
                    prefs2.edit().putString("playlist", playlistId).apply();
                    DeviceStatus previousStatus = AppState.status;
                    AppState.current = (Playlist) list.get(index);
                    // Clearing the cache drops the lists loaded for the previous playlist, so they
                    // must be loaded again.
                    AppState.cache.clear();
                    DeviceStatus deviceStatus = AppState.status;
                    // This branch needs the activity to be a MainActivity, or the cast throws. The
                    // subscription view is refreshed only when a status is known.
                    MainActivity mainActivity = (MainActivity) this.activity;
                    if (deviceStatus != null) {
                        mainActivity.showSubscription(deviceStatus);
                    }
                    ScreenHelpers.toast(mainActivity, "Playlist : ".concat(((Playlist) list.get(index)).name));
                    break;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("p");
                    throw null;
                }
        }
        return kotlin.Unit.INSTANCE;
    }
}
