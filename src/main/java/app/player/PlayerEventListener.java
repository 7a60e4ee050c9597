package app.player;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import com.symelix.player.PlayerActivity;

import kotlin.text.StringsKt;

import playback.PlayerHolder;

/**
 * Events of the shared player while the player screen shows it. A failing HLS live stream is tried
 * once more as MPEG-TS; an episode that ends plays the next one of the queue when "autoNext" is on.
 */
public final class PlayerEventListener implements Player.Listener {
    public final PlayerActivity activity;

    public PlayerEventListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        Item item = PlayerActivity.currentItem();
        String url = item != null ? item.url : null;
        // In "auto" format a failing HLS live stream is tried once more as MPEG-TS ("…/1.m3u8"
        // becomes "…/1.ts"); that address is not the item's own, so a second failure ends here.
        if (item != null && item.kind == ItemKind.LIVE && url != null && url.endsWith(".m3u8")
                && url.equals(PlayerHolder.currentSource) && Prefs.getLiveFormat().equals("auto")) {
            this.activity.handler.post(new DeferredAction(this.activity, 0, StringsKt.removeSuffix(url, ".m3u8") + ".ts"));
            return;
        }
        ScreenHelpers.toast(this.activity, "Lecture impossible");
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        Item item = PlayerActivity.currentItem();
        if (state == Player.STATE_ENDED && item != null && item.kind == ItemKind.EPISODE && Prefs.isAutoNext()
                && AppState.queueIndex + 1 < AppState.queue.size()) {
            PlayerActivity.playChannel(this.activity, AppState.queueIndex + 1, null, false, 6);
        }
    }
}
