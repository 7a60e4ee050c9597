/*
 * Robolectric tests of VodActivity for movies and series, of the DetailActivity options reached
 * from a poster, and of sorting, text filtering, hiding and locking categories. open() seeds the
 * fixtures and waits for the grid to fill, and details() clicks a poster, builds the
 * DetailActivity from the captured intent and waits until it has loaded. Playback is checked
 * through the started PlayerActivity intent and the queue left in AppState.
 */
package com.symelix.player;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.player.AppState;
import app.player.Item;
import app.player.ItemKind;
import app.player.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class VodActivityTest {
    static void await(Callable<Boolean> cond) throws Exception {
        // Up to 150 rounds of 20 ms sleep and a looper idle; it returns without failing, so a
        // timeout shows up in the caller's assertions.
        for (int i = 0; i < 150 && !cond.call(); i++) { Thread.sleep(20); shadowOf(getMainLooper()).idle(); }
    }

    static VodActivity open(String kind) throws Exception {
        Fixtures.seedActive();
        // The kind is passed as the enum name string, such as "MOVIE" or "SERIES".
        VodActivity a = Robolectric.buildActivity(VodActivity.class, new Intent().putExtra("kind", kind)).setup().get();
        await(() -> !a.grid.items.isEmpty());
        return a;
    }

    static List<String> names(VodActivity a) {
        List<String> out = new ArrayList<>();
        for (Object o : a.grid.items) out.add(((Item) o).name);
        return out;
    }

    /** Clicks a grid poster and opens the DetailActivity it starts; returns its options once loaded. */
    static LinearLayout details(VodActivity a, int pos, Callable<Boolean> loaded, Activity[] out) throws Exception {
        RecyclerView grid = a.findViewById(R.id.grid);
        grid.findViewHolderForAdapterPosition(pos).itemView.performClick();
        // Robolectric records started activities without launching them, so the test builds
        // DetailActivity from that intent itself.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        // The activity goes back through out because the return value is the options layout.
        out[0] = Robolectric.buildActivity(DetailActivity.class, next).setup().get();
        await(loaded);
        return out[0].findViewById(R.id.dOptions);
    }

    /**
     * Each option is a TextView child of the options layout.
     */
    static String label(LinearLayout options, int i) { return ((TextView) options.getChildAt(i)).getText().toString(); }

    @Test
    public void movieDetailsResumeAndPlay() throws Exception {
        VodActivity a = open("MOVIE");
        assertEquals("3 films", ((TextView) a.findViewById(R.id.hint)).getText().toString());
        // 150000 ms of 6720000 saved on the first movie; 2.5 minutes show as "Reprendre (2 min)".
        Prefs.savePosition((Item) a.grid.items.get(0), 150000, 6720000);
        Activity[] d = new Activity[1];
        LinearLayout options = details(a, 0, () -> ((TextView) d[0].findViewById(R.id.dMeta)).length() > 0, d);
        assertTrue(((TextView) d[0].findViewById(R.id.dMeta)).getText().toString().startsWith("2021   ·   Action"));
        assertTrue(((TextView) d[0].findViewById(R.id.dCredits)).getText().toString().contains("Réalisateur : Jeanne Roy"));
        assertEquals("Reprendre (2 min)", label(options, 0));
        assertEquals("Depuis le début", label(options, 1));
        assertEquals("Bande-annonce", label(options, 3));
        options.getChildAt(0).performClick();
        Intent play = shadowOf(d[0]).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getBooleanExtra("resume", false));
        assertEquals("201", AppState.queue.get(AppState.queueIndex).id);
    }

    @Test
    public void seriesEpisodePlaysWithItsSeason() throws Exception {
        VodActivity a = open("SERIES");
        // Episode 3012 of series 301, given a recent entry and a saved position, so the details
        // offer to resume S01E02.
        Item ep = new Item(ItemKind.EPISODE, "3012", "La Fête", null, "1", null, "S01E02 · 44:10", 0, null, 0, 0L, "301", 0);
        Prefs.addRecent(ep);
        Prefs.savePosition(ep, 600000, 2640000);
        Activity[] d = new Activity[1];
        // The options fill in later, so the wait is for more than one child.
        LinearLayout options = details(a, 0, () -> ((LinearLayout) d[0].findViewById(R.id.dOptions)).getChildCount() > 1, d);
        assertEquals("Reprendre S01E02", label(options, 0));
        options.getChildAt(0).performClick();
        Intent play = shadowOf(d[0]).getNextStartedActivity();
        assertTrue(play.getBooleanExtra("resume", false));
        // Playing the resumed episode queues 2 entries with the index on 3012.
        assertEquals(2, AppState.queue.size());
        assertEquals("3012", AppState.queue.get(AppState.queueIndex).id);
    }

    @Test
    public void sortFilterHideAndLock() throws Exception {
        VodActivity a = open("MOVIE");
        // Default order, then sort choice 1 ("Nom") orders by name.
        assertEquals(List.of("La Poursuite", "Vacances à la ferme", "Le Dernier Train"), names(a));
        a.findViewById(R.id.sortButton).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(List.of("La Poursuite", "Le Dernier Train", "Vacances à la ferme"), names(a));
        assertEquals("Nom", ((TextView) a.findViewById(R.id.sortLabel)).getText().toString());
        // sortIndex is set directly and refreshGrid applies it without a dialog.
        a.sortIndex = 2;
        a.refreshGrid();
        assertEquals("La Poursuite", names(a).get(0));
        ((EditText) a.findViewById(R.id.searchBox)).setText("  FERME ");
        assertEquals(List.of("Vacances à la ferme"), names(a));

        // Long press on "Films d'action" (after "__all" and "__fav"): hide it, then lock "Comédies".
        RecyclerView cats = a.findViewById(R.id.cats);
        // Position 2 comes after "__all" and "__fav"; choice 0 hides category 10, leaving 3
        // entries.
        cats.findViewHolderForAdapterPosition(2).itemView.performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(Prefs.isHidden(ItemKind.MOVIE, "10"));
        assertEquals(3, a.categories.size());
        // Lets the list rebind after the removal before position 2 is looked up again.
        shadowOf(getMainLooper()).idle();
        cats.findViewHolderForAdapterPosition(2).itemView.performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertTrue(Prefs.isLocked(ItemKind.MOVIE, a.categories.get(2)));
        shadowOf(getMainLooper()).idle();
        // Clicking a locked category asks for the PIN first and does not select it.
        cats.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("Code PIN", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertFalse("11".equals(a.selectedCategoryId));
    }
}
