package app.player;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Receives the index chosen in a list of Option entries and runs that entry's action. Kind 2 is
 * the player's audio/subtitle picker.
 */
public final class TrackChoiceHandler implements Function1 {
    public final int kind;
    public final List options;

    public TrackChoiceHandler(int kind, List options) {
        this.kind = kind;
        this.options = options;
    }

    @Override
    public final Object invoke(Object position) {
        ((Option) this.options.get((Integer) position)).action.invoke();
        return Unit.INSTANCE;
    }
}
