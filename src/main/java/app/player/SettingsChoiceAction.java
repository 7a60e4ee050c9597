package app.player;

import com.symelix.player.SettingsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A settings choice saved as it comes. Kind 0: the picture format index; 1: the player index (1 is
 * the external one); 2: the new PIN typed in the text dialog, kept only when it is 4 digits.
 */
public final class SettingsChoiceAction implements Function1 {
    public final SettingsActivity activity;
    public final int kind;

    public SettingsChoiceAction(SettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object choice) {
        switch (this.kind) {
            case 0:
                Prefs.p.edit().putInt("resize", ((Integer) choice).intValue()).apply();
                break;
            case 1:
                Prefs.p.edit().putBoolean("externalPlayer", ((Integer) choice).intValue() == 1).apply();
                break;
            default:
                String pin = (String) choice;
                if (!pin.matches("[0-9]{4}")) {
                    ScreenHelpers.toast(this.activity, "Le code PIN doit contenir 4 chiffres");
                    return Unit.INSTANCE;
                }
                Prefs.p.edit().putString("pin", pin).apply();
                ScreenHelpers.toast(this.activity, "Code PIN modifié");
                break;
        }
        this.activity.refreshSettings();
        return Unit.INSTANCE;
    }
}
