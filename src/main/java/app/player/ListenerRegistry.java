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

    public ListenerRegistry(ComponentActivity owner, int mode) {
        this(true);
        this.mode = mode;
        // Registries built for an activity start enabled.
        this.owner = owner;
    }

    public ListenerRegistry(boolean enabled) {
        super(enabled);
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
