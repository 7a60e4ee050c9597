/*
 * Dialog button handler whose kind picks the behaviour. Kinds 0 and 1 dismiss the dialog and pass
 * the clicked button or item index to a one-argument callback. Any other kind runs a no-argument
 * callback without dismissing.
 */
package app.player;

import android.content.DialogInterface;

public final class AlertClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final kotlin.Function callback;

    public AlertClickListener(kotlin.Function callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                dialog.dismiss();
                ((kotlin.jvm.functions.Function1) this.callback).invoke(which);
                break;
            case 1:
                dialog.dismiss();
                ((kotlin.jvm.functions.Function1) this.callback).invoke(which);
                break;
            // The callback must have the arity this kind expects, or the cast throws
            // ClassCastException.
            default:
                ((kotlin.jvm.functions.Function0) this.callback).invoke();
                break;
        }
    }
}
