/*
 * Click handler for the player screen. Action 0 opens the options menu, and every other value
 * cycles the resize mode.
 */
package app.player;

import android.view.View;

import com.symelix.player.PlayerActivity;

public final class PlayerClickListener implements View.OnClickListener {
    public final int action;
    public final PlayerActivity activity;

    @Override
    public final void onClick(View v) {
        switch(action) {
            case 0:
                this.activity.showOptionsMenu();
                break;
            default:
                this.activity.cycleResizeMode();
        }

    }

    public PlayerClickListener(PlayerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
}
