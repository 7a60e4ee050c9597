package app.player;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Pair;

// État partagé de l'application pendant la session.
public final class AppState {
    // The chosen playlist; the catalogue and the per-profile preferences follow it.
    public static volatile Playlist current;
    // The last status the activation server gave.
    public static volatile DeviceStatus status;
    // Items played in this session.
    public static final List<Item> recent = new ArrayList<>();
    // Catalogue cache: kind -> Pair(categories, items).
    public static final ConcurrentHashMap<ItemKind, Pair<List<Category>, List<Item>>> cache = new ConcurrentHashMap<>();
    // What the player plays, and the index of the current item in it.
    public static List<Item> queue = new ArrayList<>();
    public static int queueIndex;

    private AppState() {
    }
}
