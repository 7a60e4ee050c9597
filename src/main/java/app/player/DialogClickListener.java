/*
 * Handles a dialog button click in one of two ways, chosen by mode. In mode 0 it adds the notice's
 * id to the "noticesSeen" string set in preferences and then asks the MainActivity to show the
 * notice list again. In any other mode it opens a horizontal progress dialog and launches an
 * UpdateDownloadJob in the given coroutine scope, passing the release, the activity and that
 * dialog. The three Object fields are cast according to mode, so a listener built with arguments
 * of the wrong types fails with a ClassCastException only when the button is clicked.
 */
package app.player;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import com.symelix.player.MainActivity;
import com.symelix.player.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * mode 0: first is a Notice, second a MainActivity, third the List of notices. Other modes: first an
 * Activity, second the scope the download job is launched in, third a Release.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;

    public DialogClickListener(Object first, Object second, Object third, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                // remember the notice as seen, then show the remaining ones
                String noticeId = ((Notice) this.first).id;
                SharedPreferences prefs = Prefs.p;
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("p");
                    throw null;
                }
                SharedPreferences.Editor editor = prefs.edit();
                SharedPreferences prefs2 = Prefs.p;
                if (prefs2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("p");
                    throw null;
                }
                // The empty set is the default for getStringSet, and it is also the fallback if
                // the call returns null, so a first click starts from an empty set.
                Set emptySet = SetsKt.emptySet();
                Set<String> stringSet = prefs2.getStringSet("noticesSeen", emptySet);
                Set seen = stringSet != null ? stringSet : emptySet;
                // The stored set is copied into a new HashSet before the id is added, because
                // Android does not allow the instance returned by getStringSet to be modified.
                // Adding an id that is already present leaves the set unchanged.
                HashSet updated = new HashSet<>(seen);
                updated.add(noticeId);
                editor.putStringSet("noticesSeen", updated).apply();
                ((MainActivity) this.second).showNotices((List) this.third);
                return;
            default:
                Activity activity = (Activity) this.first;
                ProgressDialog progressDialog = new ProgressDialog(activity, R.style.MatDialog);
                progressDialog.setTitle("Téléchargement de la mise à jour");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                // The bar runs from 0 to 100, so any progress value sent to this dialog is read as
                // a percentage.
                progressDialog.setMax(100);
                // The dialog cannot be closed with back or an outside touch, so it stays up while
                // the download job runs.
                progressDialog.setCancelable(false);
                progressDialog.show();
                Release release = (Release) this.third;
                UpdateDownloadJob job = new UpdateDownloadJob(release, null, activity, progressDialog);
                // Launching with EmptyCoroutineContext gives the job the scope's own context, and
                // DEFAULT start schedules it at once.
                kotlinx.coroutines.BuildersKt.launch((kotlinx.coroutines.CoroutineScope) this.second, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, job);
                return;
        }
    }
}
