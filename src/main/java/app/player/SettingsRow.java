package app.player;

import kotlin.jvm.functions.Function0;

/**
 * One row of the settings list: its title, the supplier of the value shown under it (called on
 * every bind, so a changed setting shows at once) and the action a click runs.
 */
public final class SettingsRow {
    public final String label;
    public final Function0 value;
    public final Function0 action;

    public SettingsRow(String label, Function0 value, Function0 action) {
        this.label = label;
        this.value = value;
        this.action = action;
    }
}
