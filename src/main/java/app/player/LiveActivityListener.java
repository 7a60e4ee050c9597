/*
 * Handles playback errors on the live screen. If the current item has a URL ending in ".m3u8", the
 * live format preference is "auto" and the fallback has not yet been tried, it marks the fallback
 * as tried and plays the same item again from the ".ts" URL. For example, "ch1.m3u8" becomes
 * "ch1.ts". In every other case with an item and a URL, it shows the unavailable message in the
 * overlay.
 */
package app.player;

import android.view.View;
import android.widget.TextView;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import com.symelix.player.LiveActivity;
import com.symelix.player.R;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import playback.PlayerHolder;

public final class LiveActivityListener implements Player.Listener {
    public final LiveActivity activity;

    public LiveActivityListener(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        Intrinsics.checkNotNullParameter(error, "error");
        LiveActivity liveActivity = this.activity;
        Item item = liveActivity.currentItem;
        if (item == null) {
            // With no current item or no URL, the error is ignored and no overlay is shown.
            return;
        }
        String streamUrl = item.url;
        if (streamUrl == null) {
            return;
        }
        // The flag is checked first; once it has been set here, any later error skips the retry
        // and shows the overlay message.
        if (!liveActivity.triedTsFallback && Prefs.getLiveFormat().equals("auto") && streamUrl.endsWith(".m3u8")) {
            // HLS failed: retry once with the MPEG-TS variant of the stream
            liveActivity.triedTsFallback = true;
            PlayerHolder.play(liveActivity, item, StringsKt.removeSuffix(streamUrl, ".m3u8").concat(".ts"));
            return;
        }
        View overlay = liveActivity.findViewById(R.id.tvOverlay);
        ((TextView) overlay).setText("Chaîne indisponible pour le moment.");
        overlay.setVisibility(View.VISIBLE);
    }
}
