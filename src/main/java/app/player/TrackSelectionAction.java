/*
 * Stored action that forces one track of a group on an ExoPlayer. When invoked, it rebuilds the
 * player's current track selection parameters, turns the given track type back on, and sets an
 * override for trackIndex in the group's media track group. All other selection settings are
 * carried over by buildUpon.
 */
package app.player;

import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TrackSelectionAction implements Function0 {
    public final ExoPlayer player;
    public final int trackType;
    public final Tracks.Group group;
    public final int trackIndex;

    @Override
    public final Object invoke() {
        Player player = this.player;
        // Re-enable the track type and force the chosen track
        player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon().setTrackTypeDisabled(this.trackType, false)
                .setOverrideForType(new TrackSelectionOverride(this.group.getMediaTrackGroup(), this.trackIndex)).build());
        return Unit.INSTANCE;
    }

    public TrackSelectionAction(ExoPlayer player, int trackType, Tracks.Group group, int trackIndex) {
        this.player = player;
        this.trackType = trackType;
        this.group = group;
        this.trackIndex = trackIndex;
    }
}
