package app.player;

import android.content.Intent;

import com.symelix.player.CatchupActivity;
import com.symelix.player.PlayerActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click handlers for the catch-up screen. Variant 0 opens a channel; the other variant plays one
 * programme from the archive.
 */
public final class CatchupLambda implements Function2<Integer, Item, Unit> {
    public final int variant;
    public final CatchupActivity activity;

    public CatchupLambda(CatchupActivity catchupActivity, int i) {
        this.variant = i;
        this.activity = catchupActivity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Unit invoke(Integer obj, Item obj2) {
        switch (this.variant) {
            case 0:
                ((Number) obj).intValue();
                // The index is ignored here; only the item matters.
                Item item = (Item) obj2;
                int i = CatchupActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(item, "it");
                this.activity.selectChannel(item, true);
                return Unit.INSTANCE;
            default:
                int intValue = ((Number) obj).intValue();
                Item item2 = (Item) obj2;
                CatchupActivity catchupActivity = this.activity;
                int i2 = CatchupActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(item2, "<unused var>");
                // With no channel selected, or an index outside the programme list, the click does
                // nothing.
                Item item3 = catchupActivity.channel;
                if (item3 != null) {
                    EpgEntry epgEntry = (EpgEntry) CollectionsKt.getOrNull(catchupActivity.programs, intValue);
                    if (epgEntry != null) {
                        LinkedHashMap linkedHashMap = Catalog.kindLocks;
                        ServerConfig parseCredentials = Catalog.parseCredentials(AppState.current);
                        String str2 = null;
                        if (parseCredentials != null) {
                            // the programme start is shifted back by the configured offset in hours
                            long epgOffset = epgEntry.start - (Prefs.getEpgOffset() * 3600L);
                            // Locale.US keeps the digits ASCII. The time zone must be the loader's
                            // so the server reads the start as intended.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US);
                            simpleDateFormat.setTimeZone(Catalog.timeZone);
                            // duration in minutes, at least one
                            long j = (epgEntry.end - epgEntry.start) / 60;
                            if (j < 1) {
                                j = 1;
                            }
                            String str3 = parseCredentials.baseUrl;
                            String str4 = parseCredentials.username;
                            // URL shape:
                            // server/timeshift/user/password/minutes/start/channelId.ts.
                            str2 = str3 + "/timeshift/" + str4 + "/" + parseCredentials.password + "/" + j + "/" + simpleDateFormat.format(new Date(epgOffset * 1000)) + "/" + item3.id + ".ts";
                        }
                        // Without parseable credentials there is no archive URL, so only a message
                        // is shown.
                        if (str2 == null) {
                            ScreenHelpers.toast(catchupActivity, "Rediffusion non disponible");
                        } else {
                            // This replaces the whole play queue with this one programme. Its id
                            // joins the channel id and start time, so each programme gets its own
                            // id.
                            AppState.queue = CollectionsKt.listOf(new Item(ItemKind.MOVIE, item3.id + "_" + epgEntry.start, item3.name + " \u00b7 " + epgEntry.title, item3.logo, item3.categoryId, str2, null, 0, null, 0, 0L, null, 4032));
                            AppState.queueIndex = 0;
                            // resume=false makes the player start the archive from the beginning.
                            Intent putExtra = new Intent(catchupActivity, PlayerActivity.class).putExtra("resume", false);
                            catchupActivity.startActivity(putExtra);
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
