package app.player;

import kotlin.jvm.functions.Function0;

/**
 * One entry of a choice list: the label shown and the action run when it is chosen.
 */
public final class Option {
    public final Object label;
    public final Function0 action;

    public Option(Object label, Function0 action) {
        this.label = label;
        this.action = action;
    }
}
