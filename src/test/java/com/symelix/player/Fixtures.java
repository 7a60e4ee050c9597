package com.symelix.player;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.player.AppState;
import app.player.DeviceStatus;
import app.player.Dialogs;
import app.player.Playlist;
import app.player.Prefs;
import stubs.StubServer;

/** Test setup: the stand-ins, fresh preferences and, behind the licence gate, a seeded status. */
public final class Fixtures {
    private Fixtures() {
    }

    /** Starts the stand-ins and clears the app's shared state and preferences. */
    public static String reset() throws Exception {
        String base = StubServer.start();
        Context context = RuntimeEnvironment.getApplication();
        Prefs.p = null;
        Prefs.init(context);
        AppState.current = null;
        AppState.status = null;
        AppState.recent.clear();
        AppState.cache.clear();
        AppState.queue = new java.util.ArrayList<>();
        AppState.queueIndex = 0;
        Dialogs.pinEntered = false;
        return base;
    }

    /** The Xtream playlist of the provider stand-in (user "demo", password "demo"). */
    public static Playlist providerPlaylist() throws Exception {
        return new Playlist("pl1", "Démo", StubServer.start(), "xtream", "demo", "demo");
    }

    /**
     * Tests begin behind the gate: the test itself seeds an active status holding the provider
     * stand-in's playlist, and makes it current.
     */
    public static Playlist seedActive() throws Exception {
        reset();
        Playlist playlist = providerPlaylist();
        AppState.status = new DeviceStatus("active", null, true, null, Collections.singletonList(playlist), Collections.emptyList());
        AppState.current = playlist;
        return playlist;
    }
}
