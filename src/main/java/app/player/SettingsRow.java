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

    public SettingsRow(String str, Function0 function0, Function0 function02) {
        this.label = str;
        this.value = function0;
        this.action = function02;
    }
}
