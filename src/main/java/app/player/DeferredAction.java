package app.player;

import com.symelix.player.PlayerActivity;

/**
 * Posted task. Action 0 replays the player's current item from another address (the argument),
 * with target the PlayerActivity.
 */
public final class DeferredAction implements Runnable {
    public final int action;
    public final Object target;
    public final Object argument;

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                PlayerActivity activity = (PlayerActivity) target;
                String channelUrl = (String) argument;
                // Replays the current channel index with the given URL.
                PlayerActivity.playChannel(activity, AppState.queueIndex, channelUrl, false, 4);
                break;
            }
        }

    }

    public DeferredAction(Object target, int action, Object argument) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }
}
