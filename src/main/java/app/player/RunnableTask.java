package app.player;

import android.view.View;

import com.symelix.player.MainActivity;

/**
 * A task posted on a handler, picked by kind. Kind 3 is MainActivity's resume task: back from
 * another screen, the D-pad gets its starting point again on the first tile when no view holds
 * the focus.
 */
public final class RunnableTask implements Runnable {
    public final int kind;
    public final Object target;

    public RunnableTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = (MainActivity) this.target;
        // tiles is null only before onCreate set the content.
        if (mainActivity.tiles == null || mainActivity.getCurrentFocus() != null) {
            return;
        }
        View first = mainActivity.tiles.getChildAt(0);
        if (first != null) {
            first.requestFocus();
        }
    }
}
