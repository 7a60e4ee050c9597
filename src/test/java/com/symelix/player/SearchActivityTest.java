/*
 * Robolectric tests of search. The first types into SearchActivity over seeded fixtures, checks
 * the hint and result list, and plays a result. The second calls SearchJob directly on items
 * placed in AppState.cache to check how many matches of each kind are kept and in what order.
 * Asynchronous results are polled with CatchupActivityTest.waitFor.
 */
package com.symelix.player;

import static com.symelix.player.CatchupActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.player.AppState;
import app.player.Item;
import app.player.ItemKind;
import app.player.SearchJob;
import kotlin.Pair;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Test
    public void findsAcrossKindsAndPlaysALiveResult() throws Exception {
        Fixtures.seedActive();
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        TextView hint = a.findViewById(R.id.hint);
        EditText box = a.findViewById(R.id.searchBox);
        assertEquals("Recherche", ((TextView) a.findViewById(R.id.screenTitle)).getText().toString());
        // Until searchEnabled turns true the box is not ready and the prompt may not be shown yet.
        waitFor(() -> a.searchEnabled);
        assertEquals("Tapez au moins 2 lettres", hint.getText().toString());

        // Case is ignored: each of the three names below contains "in" in some case.
        box.setText("IN");
        waitFor(() -> hint.getText().toString().equals("3 résultats"));
        List<String> names = new ArrayList<>();
        for (Item item : a.adapter.items) names.add(item.name);
        assertEquals(List.of("Info Continu", "Le Dernier Train", "Les Voisins"), names);

        // Lets the RecyclerView lay out its rows so a view holder exists for position 0.
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) a.findViewById(R.id.list)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The click starts PlayerActivity with the queue index on the clicked result.
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Info Continu", AppState.queue.get(AppState.queueIndex).name);

        // Under two letters the results go and the prompt comes back.
        box.setText("i");
        assertTrue(a.adapter.items.isEmpty());
        assertEquals("Tapez au moins 2 lettres", hint.getText().toString());
    }

    @Test
    public void capsEachKindAt150InLiveMovieSeriesOrder() throws Exception {
        Fixtures.reset();
        ItemKind[] kinds = {ItemKind.SERIES, ItemKind.MOVIE, ItemKind.LIVE};
        for (ItemKind kind : kinds) {
            List<Item> items = new ArrayList<>();
            for (int i = 0; i < 400; i++) {
                // Even i gets "Le MATCH i" and odd i "Autre i", so 200 of the 400 items per kind
                // match "match".
                items.add(new Item(kind, kind + "" + i, (i % 2 == 0 ? "Le MATCH " : "Autre ") + i, null, "", null, null, 0, null, 0, 0L, null, 0));
            }
            AppState.cache.put(kind, new Pair<>(List.of(), items));
        }
        // invokeSuspend runs the job body on the test thread and its result is cast to the list of
        // matches.
        List<Item> found = (List<Item>) new SearchJob("match", null).invokeSuspend(Unit.INSTANCE);
        // 200 names match per kind: 150 of each are kept, live first, then movies, then series.
        assertEquals(450, found.size());
        // Matches are the even numbers 0, 2, ... 298, so the 150th live hit at index 149 is
        // LIVE298, movies begin at 150, and SERIES298 ends the list at 449.
        assertEquals("LIVE:LIVE298", found.get(149).key());
        assertEquals("MOVIE:MOVIE0", found.get(150).key());
        assertEquals("SERIES:SERIES298", found.get(449).key());
    }
}
