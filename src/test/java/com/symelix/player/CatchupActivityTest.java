/*
 * Drives CatchupActivity, the screen that lists channels with an archive and replays a past
 * programme. The first test opens it from an Intent naming a channel, switches to another channel,
 * checks its archive list and plays the newest entry. The second calls the entry handler directly
 * to check the timeshift address and the refusal when an M3U playlist is current. Both set
 * Catalog.timeZone, the zone the expected address is formatted in, and read the result from
 * AppState.queue.
 */
package com.symelix.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import app.player.AppState;
import app.player.Catalog;
import app.player.CatchupLambda;
import app.player.EpgEntry;
import app.player.Item;
import app.player.ItemKind;
import app.player.Playlist;
import app.player.Prefs;

@RunWith(RobolectricTestRunner.class)
public class CatchupActivityTest {
    /**
     * Polls up to 250 times, 20 ms apart (about 5 s), running posted main-thread work each round
     * so background results reach the views, then asserts the condition.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Runs pending main-thread work first so the list has laid out its rows;
     * findViewHolderForAdapterPosition finds only rows that are laid out.
     */
    static void click(CatchupActivity a, int listId, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) a.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void playsAChosenProgrammeFromTheArchive() throws Exception {
        String base = Fixtures.seedActive().url;
        Catalog.timeZone = TimeZone.getTimeZone("Europe/Paris");
        CatchupActivity a = Robolectric.buildActivity(CatchupActivity.class,
                new Intent().putExtra("channel", "LIVE:103")).setup().get();
        TextView status = a.findViewById(R.id.hint);
        // Only the channels with an archive; the one the Intent names is selected (it has no guide).
        waitFor(() -> status.getText().toString().equals("Stade Direct — aucun programme disponible"));
        // Of the provider's channels only two have an archive.
        assertEquals(2, a.getChAdapter().items.size());

        click(a, R.id.channelList, 0);
        // Waits for both the new channel and its programmes, which load in the background.
        waitFor(() -> a.channel.id.equals("101") && !a.programs.isEmpty());
        assertEquals("Télé Démo — " + a.programs.size() + " programmes", status.getText().toString());
        // The archive window (3 days, up to now), newest first.
        long now = System.currentTimeMillis() / 1000;
        for (int i = 0; i < a.programs.size(); i++) {
            EpgEntry e = a.programs.get(i);
            assertTrue(e.start >= now - 3 * 86400 && e.start < now);
            if (i > 0) assertTrue(e.start < a.programs.get(i - 1).start);
        }
        // The oldest programme is more than two days back, so the list spans the whole 3-day
        // window.
        assertTrue(a.programs.get(a.programs.size() - 1).start < now - 2 * 86400);

        // Choosing a programme queues it and opens the player screen.
        click(a, R.id.entries, 0);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());
        EpgEntry e = a.programs.get(0);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US);
        f.setTimeZone(Catalog.timeZone);
        // Expected: base/timeshift/user/password/minutes/start/id.ts, with minutes = (end −
        // start)/60 and start as yyyy-MM-dd:HH-mm in the provider zone; an hourly entry gives
        // 3600/60 = 60.
        assertEquals(base + "/timeshift/demo/demo/" + (e.end - e.start) / 60 + "/" + f.format(new Date(e.start * 1000)) + "/101.ts",
                AppState.queue.get(0).url);
    }

    @Test
    public void addressIsInTheProviderZoneWithoutTheEpgOffset() throws Exception {
        String base = Fixtures.seedActive().url;
        // A 2-hour offset is set to show that the address does not use it.
        Prefs.p.edit().putInt("epgOffset", 2).commit();
        Catalog.timeZone = TimeZone.getTimeZone("Europe/Paris");
        CatchupActivity a = Robolectric.buildActivity(CatchupActivity.class).setup().get();
        a.channel = new Item(ItemKind.LIVE, "101", "Télé Démo", null, "1", null, null, 1, null, 3, 0L, null, 0);
        // 2024-01-01 12:00 UTC as shown with the +2 h offset; 30 s long.
        a.programs = Collections.singletonList(new EpgEntry("Journal", "", 1704110400L, 1704110430L));
        // Calls the click handler for entry 0 directly, without the list.
        new CatchupLambda(a, 1).invoke(0, a.channel);
        // 12:00 UTC less the 2-hour offset is 10:00 UTC, which the provider zone writes as 11-00;
        // the 30-second length appears as 1 minute, not the 0 that whole-minute division would
        // give.
        assertEquals(base + "/timeshift/demo/demo/1/2024-01-01:11-00/101.ts", AppState.queue.get(0).url);

        // With an M3U playlist current the same call only shows a toast.
        AppState.current = new Playlist("m", "M3U", "http://lists.example/tv.m3u", "m3u", null, null);
        // A fresh queue, so an empty one afterwards proves this call added nothing.
        AppState.queue = new java.util.ArrayList<>();
        new CatchupLambda(a, 1).invoke(0, a.channel);
        assertEquals("Rediffusion non disponible", ShadowToast.getTextOfLatestToast());
        assertTrue(AppState.queue.isEmpty());
    }
}
