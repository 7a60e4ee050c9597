/*
 * On click, opens a "Trier" chooser over the sort options with the activity's current sortIndex as
 * the preselected entry. It hands the activity, the label and the options to a MenuChoiceHandler
 * built with mode 2.
 */
package app.player;

import android.view.View;
import android.widget.TextView;

import com.symelix.player.VodActivity;

import java.util.List;

public final class SortClickListener implements View.OnClickListener {
    public final VodActivity activity;
    public final List options;
    public final TextView label;

    public SortClickListener(VodActivity activity, List options, TextView label) {
        this.activity = activity;
        this.options = options;
        this.label = label;
    }

    @Override
    public final void onClick(View view) {
        VodActivity vodActivity = this.activity;
        Dialogs.choose(vodActivity, "Trier", this.options, vodActivity.sortIndex, new MenuChoiceHandler(vodActivity, this.label, this.options, 2));
    }
}
