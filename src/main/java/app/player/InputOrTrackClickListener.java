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

    public InputOrTrackClickListener(Object target, View view, int kind) {
        this.kind = kind;
        this.target = target;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Kind 0 needs an EditText view and a one-argument target, which receives the text trimmed
        // of surrounding whitespace. Other kinds hand the track view's choice to the dialog callback.
        switch (this.kind) {
            case 0:
                String text = kotlin.text.StringsKt.trim(((EditText) this.view).getText().toString()).toString();
                ((kotlin.jvm.functions.Function1) this.target).invoke(text);
                break;
            default:
                TrackSelectionView trackSelectionView = (TrackSelectionView) this.view;
                ((TrackSelectionDialogBuilder.DialogCallback) this.target).onTracksSelected(trackSelectionView.getIsDisabled(), trackSelectionView.getOverrides());
                break;
        }
    }
}
