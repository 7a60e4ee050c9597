package app.player;

import java.io.File;
import java.util.Comparator;
import java.util.Locale;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Compares items, files, EPG entries or strings, picked by variant; the caller must pass the type
 * that variant casts to, or a ClassCastException follows.
 */
public final class ItemComparator implements Comparator {
    public final int variant;

    public ItemComparator(int i) {
        this.variant = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // Arguments go in second-then-first, the reverse of case 1, so the order of added
                // values is inverted.
                return ComparisonsKt.compareValues(((Item) obj2).added, ((Item) obj).added);
            case 1:
                // File.length() is 0 for a missing file, so missing files sort together with empty
                // ones.
                return ComparisonsKt.compareValues(((File) obj).length(), ((File) obj2).length());
            case 2:
                return ComparisonsKt.compareValues(((EpgEntry) obj2).start, ((EpgEntry) obj).start);
            case 3:
                Intrinsics.checkNotNull((String) obj);
                // Non-numeric or null-parsed text counts as 0, so "abc" and "0" compare equal.
                // Numeric order puts "9" before "10".
                Integer parsed = StringsKt.toIntOrNull((String) obj);
                int intValue = parsed != null ? parsed.intValue() : 0;
                Intrinsics.checkNotNull((String) obj2);
                Integer parsed2 = StringsKt.toIntOrNull((String) obj2);
                return ComparisonsKt.compareValues(Integer.valueOf(intValue), Integer.valueOf(parsed2 != null ? parsed2.intValue() : 0));
            case 4:
                // Locale.ROOT keeps the ordering the same whatever the device language is.
                String lowerCase = ((Item) obj).name.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                String lowerCase2 = ((Item) obj2).name.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerCase2, "toLowerCase(...)");
                return ComparisonsKt.compareValues(lowerCase, lowerCase2);
            case 5:
                // Same as case 0.
                return ComparisonsKt.compareValues(((Item) obj2).added, ((Item) obj).added);
            default:
                // compares the numeric part (digits and dots) of the extra text, highest first
                CharSequence charSequence = ((Item) obj2).extra;
                Double d = null;
                Double d2 = null;
                if (charSequence != null) {
                    StringBuilder sb2 = new StringBuilder();
                    int length = charSequence.length();
                    for (int i = 0; i < length; i++) {
                        char charAt = charSequence.charAt(i);
                        // Other characters are dropped, not used as separators. For example,
                        // "4.5/10" becomes "4.510".
                        if (Character.isDigit(charAt) || charAt == '.') {
                            sb2.append(charAt);
                        }
                    }
                    String sb3 = sb2.toString();
                    Intrinsics.checkNotNullExpressionValue(sb3, "toString(...)");
                    d = StringsKt.toDoubleOrNull(sb3);
                }
                // A null extra or text the parser rejects both become 0.0.
                Double valueOf = Double.valueOf(d != null ? d.doubleValue() : 0.0d);
                CharSequence charSequence2 = ((Item) obj).extra;
                if (charSequence2 != null) {
                    StringBuilder sb4 = new StringBuilder();
                    int length2 = charSequence2.length();
                    for (int i2 = 0; i2 < length2; i2++) {
                        char charAt2 = charSequence2.charAt(i2);
                        if (Character.isDigit(charAt2) || charAt2 == '.') {
                            sb4.append(charAt2);
                        }
                    }
                    String sb5 = sb4.toString();
                    Intrinsics.checkNotNullExpressionValue(sb5, "toString(...)");
                    d2 = StringsKt.toDoubleOrNull(sb5);
                }
                return ComparisonsKt.compareValues(valueOf, Double.valueOf(d2 != null ? d2.doubleValue() : 0.0d));
        }
    }
}
