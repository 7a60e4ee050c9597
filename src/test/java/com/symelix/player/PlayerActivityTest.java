/*
 * Robolectric tests that drive PlayerActivity through a queue set in AppState, then check the
 * shared PlayerHolder player, the on-screen text, toasts and dialogs. setUp seeds the fixtures and
 * starts StubServer, so every item URL points at its address, and tearDown releases and clears the
 * shared player so the next test starts with none. Key presses go through key(), which hides the
 * controller and drains the main looper, and waitFor polls conditions settled by the player thread
 * or network. Tests that need a known duration replace the activity's player with a proxy whose
 * position and duration live in the clock array.
 */
package com.symelix.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.media3.exoplayer.ExoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;

import app.player.AppState;
import app.player.Item;
import app.player.ItemKind;
import app.player.Prefs;
import playback.PlayerHolder;
import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    /**
     * Address returned by StubServer.start, put in front of every item path so assertPlaying can
     * compare full URIs.
     */
    private String base;
    // Position and duration the stand-in player reports (ms).
    private final long[] clock = {0, 0};

    @Before
    public void setUp() throws Exception {
        Fixtures.seedActive();
        base = StubServer.start();
    }

    @After
    public void tearDown() {
        // Releasing before clearing frees the player the test left;
        // resumesAtTheSavedPositionUnlessToldNot calls this midway so its second start finds no
        // shared player.
        if (PlayerHolder.player != null) PlayerHolder.player.release();
        PlayerHolder.player = null;
    }

    /**
     * LIVE items get /live/demo/demo/<id>.ts and any other kind /movie/demo/demo/<id>.mp4; e.g.
     * item(LIVE, "101", 1) is channel 1 named "Nom 101" at base + "/live/demo/demo/101.ts".
     */
    private Item item(ItemKind kind, String id, int num) {
        String path = kind == ItemKind.LIVE ? "/live/demo/demo/" + id + ".ts" : "/movie/demo/demo/" + id + ".mp4";
        return new Item(kind, id, "Nom " + id, null, "1", base + path, null, num, null, 0, 0, null, 0);
    }

    /**
     * The global queue and index are set before the activity is built so it starts on the first
     * entry; setup() runs create through resume, so playback has begun when this returns.
     */
    private ActivityController<PlayerActivity> start(boolean resume, Item... queue) {
        AppState.queue = Arrays.asList(queue);
        AppState.queueIndex = 0;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class).putExtra("resume", resume);
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup();
    }

    /**
     * Sends a full down and up pair, then runs pending main-looper tasks so a zap, seek or toast
     * is visible to the next assertion.
     */
    private static void key(PlayerActivity a, int code) {
        a.playerView.hideController(); // a shown controller takes the D-pad keys itself
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The player's own thread runs on the shared fake clock: each step lets 10 ms of it pass.
    private static boolean waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 150 rounds of 20 ms real sleep, about 3 s of wall time; the final check is
        // returned so the caller's assertTrue reports a timeout.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); }
        return done.getAsBoolean();
    }

    private void assertPlaying(String path) {
        // Compares the whole URI of the shared player's current media item, so host, path and
        // extension must all match.
        assertEquals(base + path, PlayerHolder.player.getCurrentMediaItem().localConfiguration.uri.toString());
    }

    // A player that only keeps a position and a duration, for the rules that need a known duration.
    private ExoPlayer fakePlayer() {
        // Only getCurrentPosition, getDuration and one-argument seekTo are handled; other boolean
        // methods answer false and the rest null. For example seekTo(60000) sets clock[0] to
        // 60000, which getCurrentPosition then returns.
        return (ExoPlayer) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{ExoPlayer.class}, (p, m, args) -> {
            if (m.getName().equals("getCurrentPosition")) return clock[0];
            if (m.getName().equals("getDuration")) return clock[1];
            if (m.getName().equals("seekTo") && args.length == 1) clock[0] = (Long) args[0];
            return m.getReturnType() == boolean.class ? (Object) false : null;
        });
    }

    @Test
    public void playsTheQueueZapsAndGoesBack() throws Exception {
        PlayerActivity a = start(true, item(ItemKind.LIVE, "101", 1), item(ItemKind.LIVE, "102", 2)).get();
        assertPlaying("/live/demo/demo/101.ts");
        // Checks the server logged the request, so the stream was fetched and not only set on the
        // player.
        assertTrue(waitFor(() -> StubServer.requests.contains("/live/demo/demo/101.ts")));
        // The title is the channel number and name joined by a middle dot with two spaces on each
        // side.
        assertEquals("1  \u00b7  Nom 101", ((TextView) a.findViewById(R.id.osdTitle)).getText().toString());
        TextView epg = a.findViewById(R.id.osdExtra); // now and next, from the short EPG
        // The now/next line arrives later, so the test waits for the en dash that separates its
        // times.
        assertTrue(waitFor(() -> epg.getText().toString().contains(" \u2013 ")));
        // Nothing has been zapped from yet, so this press only shows a toast.
        key(a, KeyEvent.KEYCODE_LAST_CHANNEL);
        assertTrue(ShadowToast.showedToast("Pas de cha\u00eene pr\u00e9c\u00e9dente"));

        key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(1, AppState.queueIndex);
        assertPlaying("/live/demo/demo/102.ts");
        key(a, KeyEvent.KEYCODE_DPAD_DOWN); // wraps around
        assertEquals(0, AppState.queueIndex);
        key(a, KeyEvent.KEYCODE_CHANNEL_UP);
        assertEquals(1, AppState.queueIndex);
        // After CHANNEL_UP moved 0 to 1, the last-channel key goes back to index 0 and its stream.
        key(a, KeyEvent.KEYCODE_LAST_CHANNEL);
        assertEquals(0, AppState.queueIndex);
        assertPlaying("/live/demo/demo/101.ts");
    }

    @Test
    public void aFailingHlsLiveStreamIsTriedAsTs() throws Exception {
        // An .m3u8 live URL; the test waits until PlayerHolder.currentSource ends in .ts and the
        // player plays the same path with .ts.
        start(true, new Item(ItemKind.LIVE, "101", "Nom", null, "1", base + "/live/demo/demo/101.m3u8", null, 1, null, 0, 0, null, 0));
        assertTrue(waitFor(() -> PlayerHolder.currentSource.endsWith(".ts")));
        assertPlaying("/live/demo/demo/101.ts");
    }

    @Test
    public void resumesAtTheSavedPositionUnlessToldNot() {
        Item movie = item(ItemKind.MOVIE, "201", 0);
        // 754000 ms is 12.57 minutes, and the toast shows 12, so whole minutes are cut off rather
        // than rounded up.
        Prefs.savePosition(movie, 754000, 0);
        start(true, movie);
        assertTrue(ShadowToast.showedToast("Reprise \u00e0 12 min"));
        assertEquals(754000, PlayerHolder.player.getCurrentPosition());
        // Releases the first player before starting again without resume, which then begins at 0.
        tearDown();
        start(false, movie);
        assertEquals(0, PlayerHolder.player.getCurrentPosition());
    }

    @Test
    public void stopSavesTheMoviePositionByPrefsRules() {
        Item movie = item(ItemKind.MOVIE, "201", 0);
        ActivityController<PlayerActivity> c = start(false, movie);
        // The proxy is set after setup, so pause().stop() reads position 600000 of a 3600000
        // duration and Prefs ends up holding 600000.
        c.get().player = fakePlayer();
        clock[0] = 600000;
        clock[1] = 3600000;
        c.pause().stop();
        assertEquals(600000, Prefs.getPosition(movie));
    }

    @Test
    public void seeksTenSecondsWithinTheDuration() {
        PlayerActivity a = start(false, item(ItemKind.MOVIE, "201", 0)).get();
        a.player = fakePlayer();
        clock[0] = 5000;
        clock[1] = 60000;
        a.playerView.hideController();
        // With position 5000 and duration 60000 the ten-second step back is clamped at 0; the
        // forward step below is clamped at clock[1].
        key(a, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(0, clock[0]); // 5 s - 10 s stops at the start
        clock[0] = 55000;
        key(a, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
        assertEquals(60000, clock[0]); // and 55 s + 10 s at the end
    }

    @Test
    public void digitsJumpToTheChannelNumber() {
        // Channel numbers 1 and 12, so after a lone "1" the entry still waits for a second digit.
        PlayerActivity a = start(true, item(ItemKind.LIVE, "101", 1), item(ItemKind.LIVE, "102", 12)).get();
        key(a, KeyEvent.KEYCODE_1);
        key(a, KeyEvent.KEYCODE_2);
        assertEquals("Cha\u00eene 12", ((TextView) a.findViewById(R.id.osdTitle)).getText().toString());
        // Advancing 1800 ms lets the pending digit entry run its jump to channel 12, index 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
        assertEquals(1, AppState.queueIndex);
        // No channel 9 exists: a toast names it and the index stays on 1.
        key(a, KeyEvent.KEYCODE_9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
        assertTrue(ShadowToast.showedToast("Cha\u00eene 9 introuvable"));
        assertEquals(1, AppState.queueIndex);
    }

    @Test
    public void sleepTimerClosesTheApp() {
        ActivityController<PlayerActivity> c = start(true, item(ItemKind.LIVE, "101", 1));
        PlayerActivity a = c.get();
        // MENU opens a list dialog whose entry 4 is the sleep timer; entry 1 of the next list
        // gives 15 minutes.
        key(a, KeyEvent.KEYCODE_MENU);
        AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Minuterie de veille", menu.getListView().getAdapter().getItem(4));
        shadowOf(menu.getListView()).performItemClick(4);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog timer = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(timer.getListView()).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("Arr\u00eat dans 15 minutes"));
        // sleepTimerEnd is a wall-clock time in milliseconds, set in the future.
        assertTrue(a.sleepTimerEnd > System.currentTimeMillis());
        // Moving the looper 15 minutes on fires the scheduled close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        assertTrue(a.isFinishing());
        c.pause().stop(); // a live channel too: no shared player is left playing
        assertNull(PlayerHolder.player);
    }
}
