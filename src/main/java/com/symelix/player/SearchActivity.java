/*
 * Searches a catalog as the user types and lists the matches. onCreate sets up the result list and
 * search box, attaches a FilterTextWatcher and launches CatalogLoader in the lifecycle scope.
 * onQueryChanged cancels the previous search job and launches a new SearchRunner for each query of
 * two or more characters.
 */
package com.symelix.player;

import app.player.CatalogLoader;
import app.player.EpisodeAdapter;
import app.player.FilterTextWatcher;
import app.player.ItemLabelMapper;
import app.player.Prefs;
import app.player.ScreenHelpers;
import app.player.SearchRunner;
import app.player.SelectionHandler;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class SearchActivity extends AppCompatActivity {
    public EpisodeAdapter adapter;
    public Job searchJob;
    /**
     * Gates onQueryChanged: while false, typing changes nothing.
     */
    public boolean searchEnabled;

    public static final void onQueryChanged(SearchActivity activity, String query) {
        if (activity.searchEnabled) {
            Job job = activity.searchJob;
            // Cancelling the previous job first leaves only the latest query's search running.
            if (job != null) {
                job.cancel(null);
            }
            TextView hint = (TextView) activity.findViewById(R.id.hint);
            // Queries under two characters clear the results instead of searching: "a" empties the
            // list, "ab" starts a search.
            if (query.length() < 2) {
                activity.adapter.setItems(CollectionsKt.emptyList());
                hint.setText("Tapez au moins 2 lettres");
            } else {
                activity.searchJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SearchRunner(query, activity, hint));
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Prefs.init(this);
        setContentView(R.layout.activity_list);
        // If requirePlaylist returns false, setup stops after the layout is set and no list,
        // watcher or loader is attached.
        if (!ScreenHelpers.requirePlaylist(this)) {
            return;
        }
        ((TextView) findViewById(R.id.screenTitle)).setText("Recherche");
        EditText query = (EditText) findViewById(R.id.searchBox);
        query.setVisibility(View.VISIBLE);
        this.adapter = new EpisodeAdapter(new ItemLabelMapper(6), new SelectionHandler(this, 2), null, null, 24);
        RecyclerView searchResultRecycler = (RecyclerView) findViewById(R.id.list);
        searchResultRecycler.setLayoutManager(new LinearLayoutManager(this));
        searchResultRecycler.setAdapter(this.adapter);
        query.addTextChangedListener(new FilterTextWatcher(this, 1));
        TextView hint = (TextView) findViewById(R.id.hint);
        hint.setText("Chargement du catalogue\u2026");
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CatalogLoader(this, hint, query));
    }
}
