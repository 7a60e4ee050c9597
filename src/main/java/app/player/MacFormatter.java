package app.player;

import kotlin.jvm.functions.Function1;

/**
 * joinToString transform for the upcoming programmes of the live EPG panel: one line
 * "21:05  Title" (start time in the clock setting's format). kind 5 is this EPG line.
 */
public final class MacFormatter implements Function1<EpgEntry, CharSequence> {
    public final int kind;

    public MacFormatter(int kind) {
        this.kind = kind;
    }

    @Override
    public final CharSequence invoke(EpgEntry entry) {
        return EpgKt.epgFormatTime(entry.start) + "  " + entry.title;
    }
}
