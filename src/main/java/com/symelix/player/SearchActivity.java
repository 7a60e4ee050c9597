package com.symelix.player;

import core.AppSettings;
import core.CatalogLoader;
import app.player.EpisodeAdapter;
import app.player.FilterTextWatcher;
import app.player.ItemMapper;
import app.player.SearchRunner;
import app.player.SelectionHandler;

import collections.EmptyItems;

import android.os.Bundle;
import android.support.v4.media.session.b_2;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.C_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import coroutines.CoroutineLauncher;
import coroutines.JobHandle;

import base.BaseActivity;

/**
 * Search over the catalog, filled by CatalogLoader and re-run as the query text changes.
 */
public final class SearchActivity extends BaseActivity {
    public static final int DEFAULT_MODE;
    public EpisodeAdapter adapter;
    public JobHandle searchJob;
    public boolean searchEnabled;

    static {
        DEFAULT_MODE = 0;
    }

    public static final void onQueryChanged(SearchActivity activity, String query) {
        // Nothing happens until searchEnabled is set. Each new query cancels the running search
        // first, so stale results can't overwrite newer ones.
        if (activity.searchEnabled) {
            JobHandle job = activity.searchJob;
            if (job != null) {
                CoroutineLauncher.cancel(job);
            }
            TextView hint = (TextView) activity.findViewById(2131361976);
            // Queries shorter than 2 characters clear the results and show a prompt instead of
            // searching.
            if (query.length() < 2) {
                EpisodeAdapter episodeAdapter = activity.adapter;
                episodeAdapter.setItems(EmptyItems.INSTANCE);
                hint.setText("Tapez au moins 2 lettres");
            } else {
                activity.searchJob = CoroutineLauncher.launch(C_2.b(activity), null, new SearchRunner(query, activity, hint, null), 3);
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppSettings.init(this);
        setContentView(2131558430);
        // When this check is false, everything below is skipped, including creating the adapter.
        if (!b_2.q(this)) {
            return;
        }
        ((TextView) findViewById(2131362087)).setText("Recherche");
        EditText query = (EditText) findViewById(2131362034);
        query.setVisibility(0);
        this.adapter = new EpisodeAdapter(new ItemMapper(6), new SelectionHandler(this, 2), null, null, 24);
        RecyclerView searchResultRecycler = (RecyclerView) findViewById(2131361984);
        searchResultRecycler.setLayoutManager(new LinearLayoutManager(1));
        EpisodeAdapter episodeAdapter = this.adapter;
        searchResultRecycler.setAdapter(episodeAdapter);
        query.addTextChangedListener(new FilterTextWatcher(this, 1));
        TextView hint = (TextView) findViewById(2131361976);
        hint.setText("Chargement du catalogue\u2026");
        CoroutineLauncher.launch(C_2.b(this), null, new CatalogLoader(this, hint, query, null), 3);
    }
}
