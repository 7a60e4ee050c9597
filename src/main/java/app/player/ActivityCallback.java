package app.player;

import android.view.View;

import androidx.activity.OnBackPressedCallback;

import com.symelix.player.PlayerActivity;

/**
 * Back handling registered on an activity's OnBackPressedDispatcher. Kind 1 is the player: back
 * first closes the channel panel when it is open, and only then leaves the screen.
 */
public final class ActivityCallback extends OnBackPressedCallback {
    public final int kind;
    public final Object target;

    public ActivityCallback(Object target, int kind) {
        super(true);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (this.kind) {
            case 1: {
                PlayerActivity activity = (PlayerActivity) this.target;
                if (activity.channelPanel.getVisibility() == View.VISIBLE) {
                    activity.hideChannelPanel();
                } else {
                    activity.finish();
                }
                break;
            }
            default:
                ((android.app.Activity) this.target).finish();
        }
    }
}
