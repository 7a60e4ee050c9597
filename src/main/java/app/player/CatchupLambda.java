/*
 * Handles taps in the catch-up screen as a two-argument callback. Variant 0 switches to the tapped
 * channel; any other variant turns the tapped programme into a timeshift stream and opens the
 * player. The player reads its one-item queue from AppState, so the queue and its index are set
 * before the player activity starts.
 */
package app.player;

import android.content.Intent;

import com.symelix.player.CatchupActivity;
import com.symelix.player.PlayerActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class CatchupLambda implements Function2<Integer, Item, Unit> {
    public final int variant;
    public final CatchupActivity activity;

    public CatchupLambda(CatchupActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Unit invoke(Integer position, Item item) {
        switch (this.variant) {
            case 0:
                Intrinsics.checkNotNullParameter(item, "it");
                this.activity.selectChannel(item, true);
                return Unit.INSTANCE;
            default:
                // The position indexes the activity's programme list; the tapped item itself is
                // not used. With no selected channel or an out-of-range index, nothing happens.
                int index = position.intValue();
                CatchupActivity catchupActivity = this.activity;
                Intrinsics.checkNotNullParameter(item, "<unused var>");
                Item channel = catchupActivity.channel;
                if (channel != null) {
                    EpgEntry epgEntry = (EpgEntry) CollectionsKt.getOrNull(catchupActivity.programs, index);
                    if (epgEntry != null) {
                        ServerConfig credentials = Catalog.parseCredentials(AppState.current);
                        String url = null;
                        if (credentials != null) {
                            // the programme start is shifted back by the configured offset in hours
                            long start = epgEntry.start - (Prefs.getEpgOffset() * 3600L);
                            // Example: a start of 1,700,000,000 s with an offset of 2 gives
                            // 1,699,992,800 s, formatted in Catalog's time zone as
                            // year-month-day:hour-minute.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US);
                            simpleDateFormat.setTimeZone(Catalog.timeZone);
                            // duration in minutes, at least one
                            long minutes = (epgEntry.end - epgEntry.start) / 60;
                            // Example: a 5400 s programme gives 90; one shorter than 60 s divides
                            // to 0 and is raised to 1. The length uses the unshifted start and end
                            // times.
                            if (minutes < 1) {
                                minutes = 1;
                            }
                            url = credentials.baseUrl + "/timeshift/" + credentials.username + "/" + credentials.password + "/" + minutes + "/" + simpleDateFormat.format(new Date(start * 1000)) + "/" + channel.id + ".ts";
                        }
                        // url stays null only when no credentials could be parsed from
                        // AppState.current.
                        if (url == null) {
                            ScreenHelpers.toast(catchupActivity, "Rediffusion non disponible");
                        } else {
                            // The replacement queue holds a single MOVIE item built from the
                            // channel's id, name, logo and category, plus the programme title and
                            // the timeshift URL. Its id string joins the channel id and the
                            // unshifted programme start.
                            AppState.queue = CollectionsKt.listOf(new Item(ItemKind.MOVIE, channel.id + "_" + epgEntry.start, channel.name + " \u00b7 " + epgEntry.title, channel.logo, channel.categoryId, url, null, 0, null, 0, 0L, null, 4032));
                            AppState.queueIndex = 0;
                            // The player is started on queue index 0 with resume set to false.
                            Intent intent = new Intent(catchupActivity, PlayerActivity.class).putExtra("resume", false);
                            catchupActivity.startActivity(intent);
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
