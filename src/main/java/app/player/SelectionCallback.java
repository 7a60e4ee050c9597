/*
 * Callback for a picker list. It receives the chosen position, reads the value at that index in
 * values and applies it to the player screen. Kind 0 sets the playback speed; every other value
 * sets a sleep timer in minutes. Each branch returns Unit.
 */
package app.player;

import android.os.Handler;

import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;

import com.symelix.player.PlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.List;

public final class SelectionCallback implements Function1 {
    public final int kind;
    public final PlayerActivity activity;
    public final List values;

    @Override
    public final Object invoke(Object position) {
        List values = this.values;
        PlayerActivity activity = this.activity;
        int index = (Integer) position;
        switch (kind) {
            case 0: {
                // The speed is stored on the activity even when there is no player to apply it to.
                activity.playbackSpeed = ((Number) values.get(index)).floatValue();
                Player player = activity.player;
                if (player != null) {
                    player.setPlaybackParameters(new PlaybackParameters(activity.playbackSpeed));
                }
                return Unit.INSTANCE;
            }
            default: {
                Handler handler = activity.handler;
                PlayerTask sleepTask = activity.refreshRunnable;
                // Any pending timer is removed and sleepTimerEnd is reset to 0 first, so a new
                // choice replaces the old timer instead of adding a second one.
                handler.removeCallbacks(sleepTask);
                activity.sleepTimerEnd = 0L;
                // Values are minutes; zero only cancels the timer
                if (((Number) values.get(index)).intValue() > 0) {
                    long now = System.currentTimeMillis();
                    // Example: choosing 30 gives an end time of now plus 1,800,000 ms, and the
                    // task is posted with that same delay.
                    activity.sleepTimerEnd = ((Number) values.get(index)).longValue() * 60000L + now;
                    long delay = ((Number) values.get(index)).longValue() * 60000L;
                    activity.handler.postDelayed(sleepTask, delay);
                    ScreenHelpers.toast(activity, "Arr\u00EAt dans " + values.get(index) + " minutes");
                }
                return Unit.INSTANCE;
            }
        }
    }

    public SelectionCallback(PlayerActivity activity, List values, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.values = values;
    }
}
