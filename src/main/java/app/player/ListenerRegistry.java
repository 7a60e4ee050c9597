package app.player;

import java.util.concurrent.CopyOnWriteArrayList;

import activity.ComponentActivity;
import callbacks.Callback;
import owners.Owner;

/**
 * Holds listeners for one owner. The list is copy-on-write, so dispatching over it is unaffected
 * by adding or removing listeners during a callback.
 */
public final class ListenerRegistry {
    public int mode;
    public Object owner;
    public Callback callback;
    public final CopyOnWriteArrayList listeners;
    public boolean enabled;

    public ListenerRegistry(ComponentActivity componentActivity, int i) {
        this(true);
        this.mode = i;
        // Registries built for an activity start enabled. Those built for an Owner start disabled
        // in mode 2.
        this.owner = componentActivity;
    }

    public ListenerRegistry(boolean z) {
        this.enabled = z;
        this.listeners = new CopyOnWriteArrayList();
    }

    public ListenerRegistry(Owner owner) {
        this(false);
        this.mode = 2;
        this.owner = owner;
    }
}
