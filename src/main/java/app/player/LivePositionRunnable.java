package app.player;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.symelix.player.LiveActivity;
import com.symelix.player.R;

/**
 * Posted once the live lists are filled. kind 0 focuses the category row at index, kind 1 the
 * channel row at index; a channel index of -1 (no last channel in the list) focuses the selected
 * category instead.
 */
public final class LivePositionRunnable implements Runnable {
    public final LiveActivity activity;
    public final int index;
    public final int kind;

    public LivePositionRunnable(LiveActivity activity, int index, int kind) {
        this.activity = activity;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public final void run() {
        LiveActivity a = this.activity;
        switch (this.kind) {
            case 0: {
                if (this.index < 0) return;
                RecyclerView catList = a.findViewById(R.id.cat_list);
                catList.scrollToPosition(this.index);
                // The row exists only after the layout that follows the scroll.
                catList.post(() -> {
                    View row = ((LinearLayoutManager) catList.getLayoutManager()).findViewByPosition(this.index);
                    if (row != null) row.requestFocus();
                });
                return;
            }
            default:
                if (this.index >= 0) {
                    a.scrollToChannel(this.index);
                } else {
                    new LivePositionRunnable(a, a.catAdapter.selectedIndex, 0).run();
                }
        }
    }
}
