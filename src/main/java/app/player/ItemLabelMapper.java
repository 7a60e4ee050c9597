/*
 * Turns items, programme entries, bytes and settings rows into display text, with one mapping per
 * variant. Each case casts its input, so the value's type must match the chosen variant. The
 * labels are in French.
 */
package app.player;

import android.content.SharedPreferences;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public final class ItemLabelMapper implements Function1 {
    public final int variant;

    public ItemLabelMapper(int variant) {
        this.variant = variant;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        switch (this.variant) {
            case 0:
                Item item = (Item) value;
                Intrinsics.checkNotNullParameter(item, "it");
                return "Rediffusion : " + item.archiveDays + " jours";
            case 1:
                Item programme = (Item) value;
                Intrinsics.checkNotNullParameter(programme, "it");
                return programme.extra;
            case 2:
                Item episode = (Item) value;
                Intrinsics.checkNotNullParameter(episode, "e");
                // The label joins three parts: the episode's extra text, a seen mark read from the
                // profile-scoped preference, and the progress percentage. Absent parts are dropped
                // before joining. Example: extra "S1 E2", not seen and 40 % progress gives "S1 E2
                // ·  40 %".
                int percent = Prefs.getProgressPercent(episode);
                SharedPreferences sharedPreferences = Prefs.p;
                // Prefs must be initialised before this variant runs, or this access throws.
                if (sharedPreferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("p");
                    throw null;
                }
                return CollectionsKt.joinToString(ArraysKt.filterNotNull(new String[]{episode.extra, sharedPreferences.getBoolean(Prefs.getProfileKey() + ":seen:" + episode.key(), false) ? "\u2713 Vu" : null, percent > 0 ? percent + " %" : null}), "  \u00b7  ", "", "", -1, "...", null);
            case 3:
                // Masking with 255 reads the byte as unsigned, so -1 prints as "FF" and 10 as
                // "0A". Variant 4 does the same.
                return String.format("%02X", Arrays.copyOf(new Object[]{Integer.valueOf(((Byte) value).byteValue() & 255)}, 1));
            case 4:
                return String.format("%02X", Arrays.copyOf(new Object[]{Integer.valueOf(((Byte) value).byteValue() & 255)}, 1));
            case 5:
                EpgEntry epgEntry = (EpgEntry) value;
                // start is in seconds, hence the multiplication by 1000. The time uses the default
                // locale and the 12- or 24-hour preference, for example "21:30   title", or "09:30
                // PM   title" in an English locale.
                long start = epgEntry.start;
                String pattern = Prefs.isClock24() ? "HH:mm" : "hh:mm a";
                String time = new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(start * 1000));
                Intrinsics.checkNotNullExpressionValue(time, "format(...)");
                return time + "   " + epgEntry.title;
            case 6:
                Item result = (Item) value;
                Intrinsics.checkNotNullParameter(result, "it");
                // Ordinal 0 labels live TV and ordinal 1 a film; every other kind is treated as a
                // series. A null extra leaves the text after the dot empty.
                int ordinal = result.kind.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        String extra = result.extra;
                        return "S\u00e9rie \u00b7 " + (extra != null ? extra : "");
                    }
                    String extra = result.extra;
                    return "Film \u00b7 " + (extra != null ? extra : "");
                }
                return "TV en direct";
            case 7:
                SettingsRow settingsRow = (SettingsRow) value;
                Intrinsics.checkNotNullParameter(settingsRow, "it");
                return settingsRow.label;
            default:
                SettingsRow row = (SettingsRow) value;
                Intrinsics.checkNotNullParameter(row, "it");
                // The row's value is a function, called on every mapping, so the text is computed
                // anew each time.
                return (String) row.value.invoke();
        }
    }
}
