/*
 * Robolectric tests of SettingsActivity, opened over seeded fixtures with one live and one movie
 * category hidden. Rows are reached by position in its RecyclerView, and the static helpers click
 * rows, fill the latest dialog and advance the looper; UpdateTest reuses them. The h2000dp
 * qualifier gives a tall screen, so the rows these tests ask for are laid out.
 */
package com.symelix.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import app.player.AppState;
import app.player.Category;
import app.player.ItemKind;
import app.player.Prefs;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SettingsActivityTest {
    SettingsActivity a;

    @Before
    public void open() throws Exception {
        Fixtures.seedActive();
        // One hidden category of each of two kinds, so the hidden count starts at 2.
        Prefs.setHidden(ItemKind.LIVE, "7", true);
        Prefs.setHidden(ItemKind.MOVIE, "8", true);
        a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    static void idle() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); }

    /**
     * findViewByPosition only returns rows that are laid out, which the tall screen ensures here.
     */
    static View row(SettingsActivity a, int position) { return ((RecyclerView) a.findViewById(R.id.list)).getLayoutManager().findViewByPosition(position); }

    static void click(SettingsActivity a, int position) { row(a, position).performClick(); idle(); }

    String value(int position) { return ((TextView) row(a, position).findViewById(R.id.subtitle)).getText().toString(); }

    static AlertDialog dialog() { return ShadowAlertDialog.getLatestAlertDialog(); }

    /**
     * Writes into the latest dialog's text field and presses its positive button, then lets the
     * result run.
     */
    static void type(String text) {
        ((EditText) shadowOf(dialog()).getView()).setText(text);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void bufferChangedInItsDialog() {
        assertEquals("Réglages", ((TextView) a.findViewById(R.id.screenTitle)).getText().toString());
        // Row 2 shows the buffer; choice 2 of its dialog sets 6000 ms with the matching label.
        assertEquals("Normale · 2500 ms", value(2));
        click(a, 2);
        shadowOf(dialog()).clickOnItem(2);
        idle();
        assertEquals(6000, Prefs.getBufferMs());
        assertEquals("Élevée · 6000 ms", value(2));
    }

    @Test
    public void pinGateAndPinChange() {
        // Row 7 turns adult content on behind the PIN; "1234" is refused, so it stays off.
        click(a, 7);
        type("1234");
        assertEquals("Code PIN incorrect", ShadowToast.getTextOfLatestToast());
        assertFalse(Prefs.isShowAdult());
        // Row 8 changes the PIN: "0000" is accepted as the current code, then "12" as the new one
        // stores no "pin" key.
        click(a, 8);
        type("0000");
        type("12");
        assertFalse(Prefs.p.contains("pin"));
        click(a, 8);
        type("0000");
        type("4321");
        assertEquals("Code PIN modifié", ShadowToast.getTextOfLatestToast());
        // The new code 4321 now opens row 7 and turns adult content on.
        click(a, 7);
        type("4321");
        assertTrue(Prefs.isShowAdult());
        assertEquals("Affiché", value(7));
    }

    @Test
    public void clearHistoryKeepsOtherKeys() {
        // History keys of the pl1 prefix; pl2:pos:m from another prefix and pl1:fav must survive
        // the clear.
        String[] history = {"pl1:recentVod", "pl1:pos:m", "pl1:dur:m", "pl1:seen:m", "pl1:item:m"};
        for (String key : history) Prefs.p.edit().putString(key, "x").commit();
        Prefs.p.edit().putString("pl2:pos:m", "x").putString("pl1:fav", "x").commit();
        // Row 10 clears history only after its confirmation is accepted.
        click(a, 10);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        for (String key : history) assertFalse(key, Prefs.p.contains(key));
        assertTrue(Prefs.p.contains("pl2:pos:m") && Prefs.p.contains("pl1:fav"));
        assertEquals("Historique effacé", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hiddenCategoryIsShownAgain() {
        // Gives LIVE category 7 a name so the hidden list can show "Sport".
        AppState.cache.put(ItemKind.LIVE, new kotlin.Pair<>(Collections.singletonList(new Category("7", "Sport", false)), Collections.emptyList()));
        assertEquals("2 masquée(s)", value(9));
        click(a, 9);
        // Entry 0 of the first dialog leads to a list whose first entry is "Sport"; choosing it
        // unhides only LIVE 7.
        shadowOf(dialog()).clickOnItem(0);
        idle();
        assertEquals("Sport", dialog().getListView().getAdapter().getItem(0).toString());
        shadowOf(dialog()).clickOnItem(0);
        idle();
        assertFalse(Prefs.isHidden(ItemKind.LIVE, "7"));
        assertTrue(Prefs.isHidden(ItemKind.MOVIE, "8"));
        assertEquals("1 masquée(s)", value(9));
    }
}
