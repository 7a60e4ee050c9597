package app.player;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.media3.ui.TrackSelectionDialogBuilder;
import androidx.media3.ui.TrackSelectionView;

public final class InputOrTrackClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;
    public final View view;

    public InputOrTrackClickListener(Object obj, View view, int i) {
        this.kind = i;
        this.target = obj;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Kind 0 needs an EditText view and a one-argument target, which receives the text trimmed
        // of surrounding whitespace. Other kinds hand the track view's choice to the dialog callback.
        switch (this.kind) {
            case 0:
                String string = kotlin.text.StringsKt.trim((CharSequence) ((EditText) this.view).getText().toString()).toString();
                ((kotlin.jvm.functions.Function1) this.target).invoke(string);
                break;
            default:
                TrackSelectionView trackSelectionView = (TrackSelectionView) this.view;
                ((TrackSelectionDialogBuilder.DialogCallback) this.target).onTracksSelected(trackSelectionView.getIsDisabled(), trackSelectionView.getOverrides());
                break;
        }
    }
}
