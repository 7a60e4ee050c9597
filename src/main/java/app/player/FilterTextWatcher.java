package app.player;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;

import com.symelix.player.LiveActivity;
import com.symelix.player.SearchActivity;
import com.symelix.player.VodActivity;

import kotlin.text.StringsKt;

/**
 * mode picks the target: 0 live, 1 search, anything else VOD. target must be the matching activity
 * type or the cast throws ClassCastException.
 */
public final class FilterTextWatcher implements TextWatcher {
    public final int mode;
    public final Activity target;

    public FilterTextWatcher(Activity activity, int i) {
        this.mode = i;
        this.target = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String text;
        int i = this.mode;
        Activity activity = this.target;
        switch (i) {
            case 0:
                // A null Editable or text becomes "", so the filter always gets a non-null query.
                String str = (editable == null || (text = editable.toString()) == null) ? "" : text;
                LiveActivity liveActivity = (LiveActivity) activity;
                liveActivity.getClass();
                // The query is trimmed before storing, so "  news " filters as "news".
                liveActivity.searchText = StringsKt.trim((CharSequence) str).toString();
                liveActivity.updateChannels();
                return;
            case 1:
                String str2 = (editable == null || (text = editable.toString()) == null) ? "" : text;
                SearchActivity.onQueryChanged((SearchActivity) activity, StringsKt.trim((CharSequence) str2).toString());
                return;
            default:
                String str3 = (editable == null || (text = editable.toString()) == null) ? "" : text;
                VodActivity vodActivity = (VodActivity) activity;
                vodActivity.getClass();
                vodActivity.filterQuery = StringsKt.trim((CharSequence) str3).toString();
                vodActivity.refreshGrid();
                return;
        }
    }

    /**
     * Only afterTextChanged is used. TextWatcher requires the other two callbacks.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
