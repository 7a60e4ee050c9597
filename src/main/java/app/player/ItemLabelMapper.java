package app.player;

import android.content.SharedPreferences;

import com.symelix.player.CatchupActivity;
import com.symelix.player.DetailActivity;
import com.symelix.player.SearchActivity;
import com.symelix.player.SettingsActivity;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * Turns one value into its display label, picked by variant. The input type must match what that
 * variant casts to.
 */
public final class ItemLabelMapper implements Function1 {
    public final int variant;

    public ItemLabelMapper(int i) {
        this.variant = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                Item item = (Item) obj;
                int i = CatchupActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(item, "it");
                // archiveDays is shown as stored, with no check for zero or negative values.
                return "Rediffusion : " + item.archiveDays + " jours";
            case 1:
                Item item2 = (Item) obj;
                int i2 = CatchupActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(item2, "it");
                return item2.extra;
            case 2:
                Item item3 = (Item) obj;
                Item item4 = DetailActivity.pendingItem;
                Intrinsics.checkNotNullParameter(item3, "e");
                // The percentage only appears when it is above zero, so an untouched item shows no
                // "0 %".
                int y = Prefs.getProgressPercent(item3);
                SharedPreferences sharedPreferences = Prefs.p;
                // Prefs must be initialised before this label is built, or this throws.
                if (sharedPreferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("p");
                    throw null;
                }
                // The seen flag is kept per profile and per item key. Null parts are dropped
                // before joining, so a missing extra leaves no empty separator.
                return CollectionsKt.joinToString(ArraysKt.filterNotNull(new String[]{item3.extra, sharedPreferences.getBoolean(Prefs.getProfileKey() + ":seen:" + item3.key(), false) ? "\u2713 Vu" : null, y > 0 ? y + " %" : null}), "  \u00b7  ", "", "", -1, "...", null);
            case 3:
                // The & 255 stops negative bytes from sign-extending. For example, -1 becomes
                // "FF", not "FFFFFFFF".
                return String.format("%02X", Arrays.copyOf(new Object[]{Integer.valueOf(((Number) ((Byte) obj)).byteValue() & 255)}, 1));
            case 4:
                return String.format("%02X", Arrays.copyOf(new Object[]{Integer.valueOf(((Number) ((Byte) obj)).byteValue() & 255)}, 1));
            case 5:
                EpgEntry epgEntry = (EpgEntry) obj;
                long j = epgEntry.start;
                String System24H = Prefs.isClock24() ? "HH:mm" : "hh:mm a";
                Locale locale = Locale.getDefault();
                // start is in seconds, and Date expects milliseconds.
                String format = new SimpleDateFormat(System24H, locale).format(new Date(j * 1000));
                Intrinsics.checkNotNullExpressionValue(format, "format(...)");
                return format + "   " + epgEntry.title;
            case 6:
                Item item5 = (Item) obj;
                int i3 = SearchActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(item5, "it");
                // Labels depend on ItemKind declaration order: 0 is live, 1 is film, and anything
                // else is series. Reordering the enum changes them.
                int ordinal = item5.kind.ordinal();
                if (ordinal != 0) {
                    String str = "";
                    if (ordinal != 1) {
                        String str2 = item5.extra;
                        // A null extra gives "Série · " with nothing after it.
                        return "S\u00e9rie \u00b7 " + (str2 != null ? str2 : str);
                    }
                    String str3 = item5.extra;
                    return "Film \u00b7 " + (str3 != null ? str3 : str);
                }
                return "TV en direct";
            case 7:
                SettingsRow settingsRow = (SettingsRow) obj;
                int i4 = SettingsActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(settingsRow, "it");
                return settingsRow.label;
            default:
                SettingsRow settingsRow2 = (SettingsRow) obj;
                int i5 = SettingsActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(settingsRow2, "it");
                // The value supplier is called each time the label is built, so it always shows
                // the current setting.
                return (String) settingsRow2.value.invoke();
        }
    }
}
