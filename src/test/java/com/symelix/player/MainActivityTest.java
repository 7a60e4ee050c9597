/*
 * Covers MainActivity, the home screen, where the licence server's answer decides between the
 * activation gate and the home tiles. launch starts it from its launcher Intent and waits until
 * the status line leaves its checking text. The refused-device and notice tests use the server's
 * own answer after a reset. The others seed a status and show it again with showSubscription,
 * because the launch may replace AppState.status. Results are read from dialogs, started Intents,
 * toasts and preferences.
 */
package com.symelix.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.player.AppState;
import app.player.DeviceStatus;
import app.player.Playlist;
import app.player.Prefs;
import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Polls at most 250 rounds of 20 ms, each running main-thread work, then asserts the
     * condition.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Launches home from its launcher Intent and waits for the licence server's answer. */
    static MainActivity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.symelix.player");
        MainActivity a = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The spacer view carries the status line, which shows the checking text until the server
        // answers.
        waitFor(() -> !text(a, R.id.spacer).equals(a.getString(R.string.status_checking)));
        return a;
    }

    static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void refusedDeviceGetsTheActivationScreen() throws Exception {
        // After a reset nothing is seeded, so the server's answer for this device decides what
        // shows.
        Fixtures.reset();
        MainActivity a = launch();
        String mac = a.identity.mac;
        // The MAC starts with 00:1A:79 followed by three upper-case hex pairs.
        assertTrue(mac, mac.matches("00:1A:79(:[0-9A-F]{2}){3}"));
        assertTrue(text(a, R.id.device).startsWith("MAC : " + mac + "   ·   Clé : " + a.identity.key));
        // The status request carries the MAC and the device key.
        assertTrue(StubServer.requests.stream().anyMatch(r -> r.startsWith("/api/device?mac=") && r.contains(a.identity.key)));
        assertEquals("Abonnement expiré", text(a, R.id.spacer));
        assertEquals(View.VISIBLE, a.findViewById(R.id.gate).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.home).getVisibility());
        assertEquals("Activez votre appareil", text(a, R.id.gateTitle));
        assertEquals("Adresse MAC : " + mac, text(a, R.id.mac));
        assertEquals("Clé appareil : " + a.identity.key, text(a, R.id.key));
        assertTrue(text(a, R.id.gateMsg).startsWith("Votre abonnement a expiré."));
        BitmapDrawable qr = (BitmapDrawable) ((ImageView) a.findViewById(R.id.qr)).getDrawable();
        assertTrue(qr.getBitmap().getWidth() > 0);
        // The gate shows two tiles.
        assertEquals(2, a.tiles.getChildCount());
        assertFalse(AppState.status.status.equals("active"));
        // A second request goes to /api/legacy with the MAC URL-encoded, each colon as %3A.
        assertTrue(StubServer.requests.stream().anyMatch(r -> r.startsWith("/api/legacy?mac=" + mac.replace(":", "%3A"))));
        // Back on home leaves the application.
        a.getOnBackPressedDispatcher().onBackPressed();
        // Back on home finishes the activity.
        assertTrue(a.isFinishing());
        // The identity is kept: the next start shows the same MAC and key.
        assertEquals(a.identity, launch().identity);
    }

    @Test
    public void behindTheGateTheTilesOpenTheirScreens() throws Exception {
        Playlist playlist = Fixtures.seedActive();
        DeviceStatus active = AppState.status;
        MainActivity a = launch();
        // The launch may replace AppState.status with the server's answer, so the seeded status is
        // put back and shown again.
        AppState.status = active;
        a.showSubscription(active);
        assertEquals(View.VISIBLE, a.findViewById(R.id.home).getVisibility());
        assertEquals("Abonnement : à vie", text(a, R.id.spacer));
        // With an active status there are eight tiles, and the first one has focus.
        assertEquals(8, a.tiles.getChildCount());
        assertTrue(a.tiles.getChildAt(0).isFocused());
        // The playlist line fills in once the account info has loaded in the background.
        waitFor(() -> text(a, R.id.playlistName).startsWith("Playlist : " + playlist.name + "  ·  expire le : "));

        a.tiles.getChildAt(1).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(VodActivity.class.getName(), started.getComponent().getClassName());
        // Tile 1 opens the VOD screen for movies; tile 0 opens the live screen.
        assertEquals("MOVIE", started.getStringExtra("kind"));
        a.tiles.getChildAt(0).performClick();
        assertEquals(LiveActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNoticeSeenNeverShowsAgain() throws Exception {
        Fixtures.reset();
        MainActivity a = launch();
        // Two notices: the newest (last) first, OK stores it as seen and shows the other.
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("📣 Maintenance", shadowOf(first).getTitle().toString());
        first.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // OK adds the notice id to the noticesSeen string set in preferences, and the next notice
        // is shown.
        assertTrue(Prefs.p.getStringSet("noticesSeen", null).contains("n-2024-02"));
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("📣 Bienvenue", shadowOf(second).getTitle().toString());
        second.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Showing the same notices again opens no new dialog, so the latest one is still the
        // dismissed second.
        a.showNotices(AppState.status.notifications);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void choosingAPlaylistSavesItAndRerendersHome() throws Exception {
        Playlist one = Fixtures.seedActive();
        Playlist two = new Playlist("pl2", "Deux", one.url, "xtream", "demo", "demo");
        // A trial status with an expiry instead of lifetime, and two playlists on the same server.
        DeviceStatus status = new DeviceStatus("trial", "2031-05-04T00:00:00Z", false, null, Arrays.asList(one, two), Collections.emptyList());
        MainActivity a = launch();
        AppState.status = status;
        a.showSubscription(status);
        // The trial line shows only the date part of the expiry.
        assertEquals("Essai gratuit · jusqu'au 2031-05-04", text(a, R.id.spacer));
        waitFor(() -> text(a, R.id.playlistName).contains("expire le")); // the first playlist's info has loaded

        // Tile 5 opens the playlist choice with the current playlist checked.
        a.tiles.getChildAt(5).performClick();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(0, choice.getListView().getCheckedItemPosition());
        shadowOf(choice).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The choice is saved by playlist id, becomes AppState.current, and home is shown again
        // with its name.
        assertEquals("pl2", Prefs.p.getString("playlist", null));
        assertEquals(two, AppState.current);
        assertTrue(text(a, R.id.playlistName).startsWith("Playlist : Deux"));
        assertEquals("Playlist : Deux", ShadowToast.getTextOfLatestToast());

        // Without playlists there is nothing to choose.
        AppState.status = new DeviceStatus("active", null, true, null, Collections.emptyList(), Collections.emptyList());
        // With no playlists no list opens, and a toast says so.
        a.navigateTo("playlists");
        assertEquals("Aucune playlist", ShadowToast.getTextOfLatestToast());
    }
}
