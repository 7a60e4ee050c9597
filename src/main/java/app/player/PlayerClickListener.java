package app.player;

import android.view.View;

import com.symelix.player.PlayerActivity;

/**
 * One click handler for two player buttons. Action 0 opens the options menu, and any other value
 * cycles the resize mode.
 */
public final class PlayerClickListener implements View.OnClickListener {
    public final int action;
    public final PlayerActivity activity;

    @Override
    public final void onClick(View v) {
        switch(action) {
            case 0:
                PlayerActivity activity2 = this.activity;
                int requestCode = PlayerActivity.DEFAULT_MODE;
                activity2.showOptionsMenu();
                break;
            default:
                PlayerActivity activity = this.activity;
                int code = PlayerActivity.DEFAULT_MODE;
                activity.cycleResizeMode();
        }

    }

    public PlayerClickListener(PlayerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
}
