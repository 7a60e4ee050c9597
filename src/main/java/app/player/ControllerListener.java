package app.player;

import android.view.View;

import androidx.media3.ui.PlayerView;

import com.symelix.player.PlayerActivity;

/**
 * Follows the player controller. Kind 1 is the player screen: when the controller shows, the OSD
 * and the channel panel are hidden so nothing overlaps it.
 */
public final class ControllerListener implements PlayerView.ControllerVisibilityListener {
    public final int kind;
    public final Object target;

    public ControllerListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onVisibilityChanged(int visibility) {
        switch (this.kind) {
            case 1: {
                PlayerActivity activity = (PlayerActivity) this.target;
                if (visibility == View.VISIBLE) {
                    activity.osdLayout.setVisibility(View.GONE);
                    activity.hideChannelPanel();
                }
                break;
            }
        }
    }
}
