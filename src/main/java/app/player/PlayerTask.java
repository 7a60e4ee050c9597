/*
 * Runnable for the player screen, where action picks the job. Action 0 hides the on-screen
 * display. Action 1 shows a toast, releases the shared player, clears the holder and finishes the
 * activity with its affinity. Action 2 hides the channel panel. Any other value tunes to the
 * channel whose number was typed. Action 0 and the not-found path need the osd layout to be
 * initialized, or an uninitialized-property error is thrown.
 */
package app.player;

import android.view.View;

import com.symelix.player.PlayerActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import playback.PlayerHolder;

import java.util.Iterator;

public final class PlayerTask implements Runnable {
    public final int action;
    public final PlayerActivity activity;

    @Override
    public final void run() {
        PlayerActivity activity = this.activity;
        switch (action) {
            case 0: {
                View osd = activity.osdLayout;
                if (osd == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("osd");
                    throw null;
                }

                osd.setVisibility(View.GONE);
                break;
            }
            case 1: {
                ScreenHelpers.toast(activity, "Minuterie : arr\u00EAt de la lecture");
                // Playback ends whatever plays: onStop keeps the shared player for a live channel,
                // so it is released and the holder cleared here.
                if (PlayerHolder.player != null) {
                    PlayerHolder.player.release();
                }
                PlayerHolder.player = null;
                PlayerHolder.playingKey = null;
                PlayerHolder.currentSource = null;
                activity.finishAffinity();
                break;
            }
            case 2: {
                activity.hideChannelPanel();
                break;
            }
            default: {
                // The typed digits are cleared before the search, so the next keypress starts a
                // new number. Empty or non-numeric digits give null, which matches no channel.
                Integer num = StringsKt.toIntOrNull(activity.channelDigits);
                activity.channelDigits = "";
                Iterator<Item> channelIterator = AppState.queue.iterator();

                // Position of the channel whose number was typed, or -1
                int index = 0;
                while (true) {
                    if (!channelIterator.hasNext()) {
                        index = -1;
                        break;
                    }
                    int channelNumber = channelIterator.next().num;
                    if (num != null && channelNumber == num.intValue()) {
                        break;
                    }
                    index++;
                }

                if (index >= 0) {
                    // Playback is started by queue position, not by channel number.
                    PlayerActivity.playChannel(activity, index, null, false, 6);
                } else {
                    // When the digits did not parse, num is null and the message shows "null".
                    ScreenHelpers.toast(activity, "Cha\u00EEne " + num + " introuvable");
                    View osd = activity.osdLayout;
                    if (osd == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("osd");
                        throw null;
                    }

                    osd.setVisibility(View.GONE);
                }
            }
        }

    }

    public PlayerTask(PlayerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
}
