package app.player;

import android.content.DialogInterface;

public final class AlertClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final kotlin.Function callback;

    public AlertClickListener(kotlin.Function function, int i) {
        this.kind = i;
        this.callback = function;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Kinds 0 and 1 dismiss first and pass the clicked button to a one-argument callback. Any
        // other kind calls a no-argument callback without dismissing.
        switch (this.kind) {
            case 0:
                dialogInterface.dismiss();
                ((kotlin.jvm.functions.Function1) this.callback).invoke(i);
                break;
            case 1:
                dialogInterface.dismiss();
                ((kotlin.jvm.functions.Function1) this.callback).invoke(i);
                break;
            default:
                ((kotlin.jvm.functions.Function0) this.callback).invoke();
                break;
        }
    }
}
