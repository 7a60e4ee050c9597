/*
 * Packs four small actions into one Function0, picked by variant: close every activity of the
 * task, turn subtitles off on a player, read an identity's mac, or report the activity fully
 * drawn. Each case casts the target, so its type must match the variant.
 */
package app.player;

import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.symelix.player.MainActivity;

import androidx.activity.ComponentActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionThunk implements Function0 {
    /**
     * Values 0, 1 and 2 pick a case. Any other value takes the default branch, which needs a
     * ComponentActivity target.
     */
    public final int variant;
    public final Object target;

    public ActionThunk(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                ((MainActivity) this.target).finishAffinity();
                return Unit.INSTANCE;
            case 1:
                Player player = (ExoPlayer) this.target;
                // Disabling the text track type turns subtitles off
                player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon().setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true).build());
                return Unit.INSTANCE;
            case 2:
                // Variant 2 returns the mac itself rather than Unit, and the default returns null,
                // so only variants 0 and 1 yield Unit.
                return ((Identity) this.target).mac;
            default:
                ((ComponentActivity) this.target).reportFullyDrawn();
                return null;
        }
    }
}
