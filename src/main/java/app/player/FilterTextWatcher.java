/*
 * Sends edits from a search field to one of three screens, chosen by mode: 0 for LiveActivity, 1
 * for SearchActivity, and any other value for VodActivity. Each branch turns a null editable into
 * "" and trims surrounding whitespace, so "  news " is used as "news". It then stores or forwards
 * the query and refreshes that screen's list. Only afterTextChanged does any work; the other two
 * TextWatcher callbacks are empty.
 */
package app.player;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;

import com.symelix.player.LiveActivity;
import com.symelix.player.SearchActivity;
import com.symelix.player.VodActivity;

import kotlin.text.StringsKt;

public final class FilterTextWatcher implements TextWatcher {
    public final int mode;
    public final Activity target;

    public FilterTextWatcher(Activity target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String text;
        switch (this.mode) {
            case 0:
                String liveQuery = (editable == null || (text = editable.toString()) == null) ? "" : text;
                LiveActivity liveActivity = (LiveActivity) this.target;
                liveActivity.searchText = StringsKt.trim(liveQuery).toString();
                liveActivity.updateChannels();
                return;
            case 1:
                String searchQuery = (editable == null || (text = editable.toString()) == null) ? "" : text;
                // Unlike the other two branches, this one sets no field; it passes the activity
                // and the query to a static method.
                SearchActivity.onQueryChanged((SearchActivity) this.target, StringsKt.trim(searchQuery).toString());
                return;
            default:
                String vodQuery = (editable == null || (text = editable.toString()) == null) ? "" : text;
                VodActivity vodActivity = (VodActivity) this.target;
                vodActivity.filterQuery = StringsKt.trim(vodQuery).toString();
                // Only refreshGrid runs here; the category list is left as it is.
                vodActivity.refreshGrid();
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
