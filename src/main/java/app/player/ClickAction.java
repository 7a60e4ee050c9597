package app.player;

import android.app.Activity;
import android.app.AlertDialog;

import com.symelix.player.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A click on a settings row that only shows information. Kind 2 ("Mon appareil") shows the
 * device's MAC and key, which the activation server knows it by.
 */
public final class ClickAction implements Function0 {
    public final Activity activity;
    public final Object target;
    public final int kind;

    public ClickAction(Activity activity, Object obj, int i) {
        this.activity = activity;
        this.target = obj;
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        Identity identity = (Identity) this.target;
        new AlertDialog.Builder(this.activity, R.style.MatDialog).setTitle("Mon appareil").setMessage("Adresse MAC : " + identity.mac + "\nClé : " + identity.key).setPositiveButton("OK", null).show();
        return Unit.INSTANCE;
    }
}
