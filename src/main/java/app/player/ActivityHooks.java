package app.player;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

/** Hooks a screen's back handling into its activity; it follows the activity's lifecycle. */
public final class ActivityHooks {
    private ActivityHooks() {
    }

    public static void install(ComponentActivity activity, OnBackPressedCallback callback) {
        activity.getOnBackPressedDispatcher().addCallback(activity, callback);
    }
}
