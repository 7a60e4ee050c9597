/*
 * One Comparator with seven orderings, chosen by variant, used to sort items, files, programme
 * entries and numeric strings. Variants 0, 2, 5 and the default compare their arguments swapped,
 * so the larger value comes first; variants 1, 3 and 4 sort ascending. Each case casts its
 * arguments, so the element type must match the variant.
 */
package app.player;

import java.io.File;
import java.util.Comparator;
import java.util.Locale;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ItemComparator implements Comparator {
    public final int variant;

    public ItemComparator(int variant) {
        this.variant = variant;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        switch (this.variant) {
            case 0:
                // Newest added first; variant 5 orders the same way.
                return ComparisonsKt.compareValues(((Item) second).added, ((Item) first).added);
            case 1:
                // Smallest file first, by byte length.
                return ComparisonsKt.compareValues(((File) first).length(), ((File) second).length());
            case 2:
                // Latest programme start first.
                return ComparisonsKt.compareValues(((EpgEntry) second).start, ((EpgEntry) first).start);
            case 3:
                Intrinsics.checkNotNull((String) first);
                // Text that is not a plain integer counts as 0, so "7" sorts before "12" and "abc"
                // ties with "0".
                Integer firstParsed = StringsKt.toIntOrNull((String) first);
                int firstNumber = firstParsed != null ? firstParsed.intValue() : 0;
                Intrinsics.checkNotNull((String) second);
                Integer secondParsed = StringsKt.toIntOrNull((String) second);
                return ComparisonsKt.compareValues(Integer.valueOf(firstNumber), Integer.valueOf(secondParsed != null ? secondParsed.intValue() : 0));
            case 4:
                // Names are lowercased with the root locale, so case does not affect the order and
                // the result does not vary with the device language.
                String firstName = ((Item) first).name.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(firstName, "toLowerCase(...)");
                String secondName = ((Item) second).name.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(secondName, "toLowerCase(...)");
                return ComparisonsKt.compareValues(firstName, secondName);
            case 5:
                return ComparisonsKt.compareValues(((Item) second).added, ((Item) first).added);
            default:
                // compares the numeric part (digits and dots) of the extra text, highest first
                CharSequence secondExtra = ((Item) second).extra;
                Double secondParsedValue = null;
                Double firstParsedValue = null;
                // A null extra counts as 0. Only digits and dots are kept, so "8.5/10" becomes
                // "8.510" and reads as 8.51. Text that still fails to parse, such as "1.2.3", also
                // counts as 0.
                if (secondExtra != null) {
                    StringBuilder secondDigits = new StringBuilder();
                    int secondLength = secondExtra.length();
                    for (int index = 0; index < secondLength; index++) {
                        char c = secondExtra.charAt(index);
                        if (Character.isDigit(c) || c == '.') {
                            secondDigits.append(c);
                        }
                    }
                    String secondText = secondDigits.toString();
                    Intrinsics.checkNotNullExpressionValue(secondText, "toString(...)");
                    secondParsedValue = StringsKt.toDoubleOrNull(secondText);
                }
                Double secondValue = Double.valueOf(secondParsedValue != null ? secondParsedValue.doubleValue() : 0.0d);
                CharSequence firstExtra = ((Item) first).extra;
                if (firstExtra != null) {
                    StringBuilder firstDigits = new StringBuilder();
                    int firstLength = firstExtra.length();
                    for (int index = 0; index < firstLength; index++) {
                        char c = firstExtra.charAt(index);
                        if (Character.isDigit(c) || c == '.') {
                            firstDigits.append(c);
                        }
                    }
                    String firstText = firstDigits.toString();
                    Intrinsics.checkNotNullExpressionValue(firstText, "toString(...)");
                    firstParsedValue = StringsKt.toDoubleOrNull(firstText);
                }
                return ComparisonsKt.compareValues(secondValue, Double.valueOf(firstParsedValue != null ? firstParsedValue.doubleValue() : 0.0d));
        }
    }
}
