package app.player;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

/**
 * Back handling of one owner, registered on its OnBackPressedDispatcher (ActivityHooks.install).
 * OnBackPressedCallback keeps the enabled flag and the copy-on-write list of its registrations, so
 * dispatching is unaffected by adding or removing callbacks during a callback.
 */
public final class ListenerRegistry extends OnBackPressedCallback {
    public int mode;
    public Object owner;

    public ListenerRegistry(ComponentActivity componentActivity, int i) {
        this(true);
        this.mode = i;
        // Registries built for an activity start enabled.
        this.owner = componentActivity;
    }

    public ListenerRegistry(boolean z) {
        super(z);
    }

    @Override
    public final void handleOnBackPressed() {
        switch (this.mode) {
            case 0:
                // Home is the last screen: back closes every screen of the task.
                new ActionThunk(0, this.owner).invoke();
                return;
            default:
                ((ComponentActivity) this.owner).finish();
        }
    }
}
