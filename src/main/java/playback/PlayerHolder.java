package playback;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

import app.player.Item;
import app.player.Prefs;

/**
 * The one ExoPlayer shared by the live preview and the player screen, and the key of what it
 * plays, so a screen can take over a running stream without restarting it.
 */
public final class PlayerHolder {
    public static ExoPlayer player;
    // Key of the item loaded in the shared player.
    public static String playingKey;
    // Address loaded in the shared player.
    public static String currentSource;
    // Key of the item last handed to an external player.
    public static String externalKey;

    private PlayerHolder() {
    }

    /** Returns the shared player, building it with the buffer setting the first time. */
    public static ExoPlayer createPlayer(Context context) {
        if (player == null) {
            int buffer = Prefs.getBufferMs();
            DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                    .setBufferDurationsMs(DefaultLoadControl.DEFAULT_MIN_BUFFER_MS, DefaultLoadControl.DEFAULT_MAX_BUFFER_MS, buffer, buffer)
                    .build();
            player = new ExoPlayer.Builder(context.getApplicationContext()).setLoadControl(loadControl).build();
        }
        return player;
    }

    /**
     * Plays the address for the item: in another app when the external player is chosen, else in
     * the shared player.
     */
    public static void play(Context context, Item item, String url) {
        if (Prefs.isExternalPlayer()) {
            externalKey = item.key();
            Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "video/*")
                    .putExtra("title", item.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(Intent.createChooser(intent, item.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        ExoPlayer exo = createPlayer(context);
        playingKey = item.key();
        currentSource = url;
        // This build has no HLS module: every address is read as a progressive stream, so an HLS
        // one fails through the player's error callback (and the live screen falls back to .ts).
        exo.setMediaSource(new ProgressiveMediaSource.Factory(new DefaultDataSource.Factory(context))
                .createMediaSource(MediaItem.fromUri(url)));
        exo.prepare();
        exo.setPlayWhenReady(true);
    }
}
