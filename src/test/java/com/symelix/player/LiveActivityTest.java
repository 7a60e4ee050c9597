/*
 * Exercises LiveActivity, the live channel screen, against the provider fixtures seeded before
 * each test. It covers playing a channel, the category list with its special entries, PIN-locked
 * categories, search, favourites and the channel menu, and the fallback after a player error. open
 * builds the activity and waits until the channel adapter is filled; the other helpers lay lists
 * out, click rows and answer the PIN dialog. After each test the shared PlayerHolder player is
 * released and its static fields cleared, since it outlives any activity and would otherwise carry
 * over to the next test.
 */
package com.symelix.player;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.media3.common.PlaybackException;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.player.AppState;
import app.player.Category;
import app.player.Item;
import app.player.ItemKind;
import app.player.LiveActivityListener;
import app.player.Prefs;
import playback.PlayerHolder;

@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {
    @Before
    public void gate() throws Exception {
        Fixtures.seedActive();
    }

    @After
    public void release() {
        if (PlayerHolder.player != null) PlayerHolder.player.release();
        PlayerHolder.player = null;
        PlayerHolder.playingKey = null;
    }

    private static LiveActivity open() throws Exception {
        LiveActivity a = Robolectric.buildActivity(LiveActivity.class).setup().get();
        // Channels load in the background; polls up to 5 s (250 × 20 ms) until the adapter has
        // items, then runs what is left on the main thread.
        for (int i = 0; i < 250 && a.chAdapter.items.isEmpty(); i++) { Thread.sleep(20); idle(); }
        idle();
        return a;
    }

    private static void idle() { shadowOf(getMainLooper()).idle(); }

    /**
     * Measures and lays the list out at a fixed 800 × 2000 so findViewHolderForAdapterPosition
     * returns a row for the position; a row outside the laid-out area would give null.
     */
    private static void click(RecyclerView list, int position, boolean longClick) {
        // Lays every row out at once, whatever the test screen's size.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 2000);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        if (longClick) row.performLongClick(); else row.performClick();
        // Runs what the click posted to the main thread before the test checks its effects.
        idle();
    }

    private static String text(LiveActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static List<String> names(List<Item> items) {
        List<String> out = new ArrayList<>();
        for (Item item : items) out.add(item.name);
        return out;
    }

    private static AlertDialog dialog() { return ShadowAlertDialog.getLatestAlertDialog(); }

    /**
     * Types the PIN into the latest dialog's view, an EditText, and confirms with the positive
     * button.
     */
    private static void enterPin(String pin) {
        ((EditText) shadowOf(dialog()).getView()).setText(pin);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Tapping a channel plays it in the shared player, opens the player screen with resume set,
     * queues the listed channels and records the channel as recent.
     */
    @Test
    public void opensBehindTheGateAndPlaysAChannel() throws Exception {
        LiveActivity a = open();
        assertEquals(View.GONE, a.findViewById(R.id.login_overlay).getVisibility());
        assertEquals("4 chaînes", text(a, R.id.category_title));
        click(a.channels, 0, false);
        // The suffix depends on the live format preference; the source is passed as the message so
        // a failure shows it.
        assertTrue(PlayerHolder.currentSource, PlayerHolder.currentSource.matches(".*/live/demo/demo/101\\.(m3u8|ts)"));
        assertEquals(PlayerHolder.currentSource, PlayerHolder.player.getCurrentMediaItem().localConfiguration.uri.toString());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());
        // resume lets the player screen take over the running stream instead of starting it again.
        assertTrue(started.getBooleanExtra("resume", false));
        assertEquals(4, AppState.queue.size());
        // Recent entries are stored as KIND:id, newest first.
        assertEquals("LIVE:101", Prefs.loadList("recentLive").get(0));
    }

    /**
     * Specials come first (__all, __fav), then the provider categories; the last opened category
     * is restored from preferences.
     */
    @Test
    public void categoryListHasTheSpecialsAndTheVisibleProviderCategories() throws Exception {
        Prefs.setLastCat(ItemKind.LIVE, "2");
        LiveActivity a = open();
        List<String> ids = new ArrayList<>();
        for (Category c : a.categories) ids.add(c.id);
        assertEquals(Arrays.asList("__all", "__fav", "1", "2", "3"), ids);
        assertEquals("2", a.selectedCategory);
        assertEquals(Arrays.asList("Stade Direct"), names(a.chAdapter.items));
        // Long press: the category's options; "Masquer" drops it from the list.
        click(a.findViewById(R.id.cat_list), 4, true);
        shadowOf(dialog()).clickOnItem(0);
        idle();
        ids.clear();
        for (Category c : a.categories) ids.add(c.id);
        // Category 3, at position 4 after the two specials and categories 1 and 2, is gone.
        assertEquals(Arrays.asList("__all", "__fav", "1", "2"), ids);
    }

    /**
     * A locked category saved as the last one is not restored on opening; choosing it asks for the
     * PIN, and a wrong one leaves the selection unchanged with a toast.
     */
    @Test
    public void lockedCategoryOpensOnlyWithThePin() throws Exception {
        Prefs.setLocked(ItemKind.LIVE, "2", true);
        Prefs.setLastCat(ItemKind.LIVE, "2");
        LiveActivity a = open();
        assertEquals("__all", a.selectedCategory);
        RecyclerView cats = a.findViewById(R.id.cat_list);
        click(cats, 3, false);
        enterPin("1234");
        assertEquals("Code PIN incorrect", ShadowToast.getTextOfLatestToast());
        assertEquals("__all", a.selectedCategory);
        click(cats, 3, false);
        // 0000 is accepted and opens the category.
        enterPin("0000");
        assertEquals("2", a.selectedCategory);
        assertEquals(Arrays.asList("Stade Direct"), names(a.chAdapter.items));
    }

    /**
     * Search looks across all channels: text matches names regardless of case, and a number picks
     * the channel with that number.
     */
    @Test
    public void searchFiltersAllChannelsByNameOrExactNumber() throws Exception {
        LiveActivity a = open();
        EditText search = a.findViewById(R.id.search_edit);
        search.setText("DEUX");
        assertEquals(Arrays.asList("Canal Deux"), names(a.chAdapter.items));
        search.setText("3");
        assertEquals(Arrays.asList("Stade Direct"), names(a.chAdapter.items));
        search.setText("zzz");
        // With no match the title shows the empty-list text.
        assertEquals(a.getString(R.string.empty_list), text(a, R.id.category_title));
    }

    /**
     * The favourites view starts empty with a hint; a long press on a channel opens its menu,
     * whose first option adds it to favourites, and a channel with archive gets a catch-up option.
     */
    @Test
    public void favouritesViewAndChannelMenu() throws Exception {
        LiveActivity a = open();
        a.findViewById(R.id.favorites_button).performClick();
        assertEquals("Aucun favori. Appui long sur une chaîne pour l'ajouter.", text(a, R.id.category_title));
        // Returns to the first category so the channels are listed again.
        a.selectCategory(0, a.categories.get(0), false);
        click(a.channels, 1, true);
        // A channel without archive has two options.
        assertEquals(2, dialog().getListView().getAdapter().getCount());
        shadowOf(dialog()).clickOnItem(0);
        a.findViewById(R.id.favorites_button).performClick();
        assertEquals(Arrays.asList("Canal Deux"), names(a.chAdapter.items));
        // A channel with archive offers the catch-up screen.
        a.selectCategory(0, a.categories.get(0), false);
        click(a.channels, 0, true);
        assertEquals("Rediffusion (3 j)", dialog().getListView().getAdapter().getItem(2));
        shadowOf(dialog()).clickOnItem(2);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.symelix.player.CatchupActivity", started.getComponent().getClassName());
        // The catch-up screen receives the channel as KIND:id.
        assertEquals("LIVE:101", started.getStringExtra("channel"));
    }

    /**
     * The first error on an m3u8 address retries with the ts one; a second error shows the
     * unavailable overlay instead of retrying.
     */
    @Test
    public void hlsErrorRetriesOnceWithTheTsAddressThenSaysUnavailable() throws Exception {
        LiveActivity a = open();
        // Set by hand, as the listener reads the current item from the activity to build the
        // fallback address.
        a.currentItem = a.chAdapter.items.get(0);
        assertTrue(a.currentItem.url.endsWith("/live/demo/demo/101.m3u8"));
        LiveActivityListener listener = new LiveActivityListener(a);
        PlaybackException error = new PlaybackException("échec", null, PlaybackException.ERROR_CODE_IO_UNSPECIFIED);
        listener.onPlayerError(error);
        assertTrue(PlayerHolder.currentSource, PlayerHolder.currentSource.endsWith("/live/demo/demo/101.ts"));
        // currentSource now ends in .ts, so this error has no fallback left.
        listener.onPlayerError(error);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvOverlay).getVisibility());
        assertEquals("Chaîne indisponible pour le moment.", text(a, R.id.tvOverlay));
    }
}
