package app.player;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.symelix.player.R;
import com.symelix.player.SettingsActivity;

/**
 * Posted once a list is filled. Kind 2 is the settings list: it goes back to its first row and
 * gives that row the focus, so the remote starts at the top.
 */
public final class ScrollTask implements Runnable {
    public final int kind;
    public final Object target;

    public ScrollTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        RecyclerView list = (RecyclerView) ((SettingsActivity) this.target).findViewById(R.id.list);
        list.scrollToPosition(0);
        View first = list.getLayoutManager().findViewByPosition(0);
        if (first != null) {
            first.requestFocus();
        } else {
            list.requestFocus();
        }
    }
}
