package app.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import com.symelix.player.R;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Dialogues partagés : choix unique, saisie de texte et code PIN.
public final class Dialogs {
    // True once the right PIN was entered in this session; locked categories then open freely.
    public static boolean pinEntered;

    private Dialogs() {
    }

    /** Single-choice dialog; a choice closes it and hands its index to onChoice. */
    public static void choose(Context context, String title, List<String> labels, int checked, Function1 onChoice) {
        new AlertDialog.Builder(context, R.style.MatDialog)
                .setTitle(title)
                .setSingleChoiceItems(labels.toArray(new String[0]), checked, new AlertClickListener(onChoice, 0))
                .setNegativeButton("Annuler", null)
                .show();
    }

    /** Asks for the PIN; the right one runs onSuccess. */
    public static void askPin(Activity activity, Function0 onSuccess) {
        askText(activity, "Code PIN", "Code PIN", new PlaylistOrPinAction(onSuccess, activity, 0));
    }

    /** Text-input dialog for digits; OK hands the trimmed text to onText. */
    public static void askText(Context context, String title, String hint, Function1 onText) {
        EditText input = new EditText(context);
        input.setHint(hint);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        new AlertDialog.Builder(context, R.style.MatDialog)
                .setTitle(title)
                .setView(input)
                .setPositiveButton("OK", new InputOrTrackClickListener(onText, input, 0))
                .setNegativeButton("Annuler", null)
                .show();
    }
}
