package app.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Click handler of the settings list (OK on the remote or a touch): runs the clicked row's action.
 */
public final class ResultCallback implements Function2 {
    @Override
    public final Object invoke(Object position, Object row) {
        ((SettingsRow) row).action.invoke();
        return Unit.INSTANCE;
    }
}
