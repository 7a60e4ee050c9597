/*
 * Turns a position picked in a choice dialog into an action, with the dialog's labels and context
 * stored as fields. The live channel menu toggles a favourite, replays the channel or opens
 * catch-up. The player menu dispatches on the label text to panels, track pickers, resize, speed
 * and sleep-timer dialogs. The speed and sleep-timer dialogs chain on through SelectionCallback.
 * The VOD sort sheet stores the chosen index, shows its label and redraws the grid.
 */
package app.player;

import android.content.Intent;
import android.widget.TextView;

import androidx.media3.common.C;

import com.symelix.player.CatchupActivity;
import com.symelix.player.LiveActivity;
import com.symelix.player.PlayerActivity;
import com.symelix.player.VodActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

// Gestionnaires de choix dans les menus, portant leurs captures en champs.
// kind 0 = menu d'une chaîne live (favori/plein écran/rattrapage),
// kind 1 = menu du lecteur, kind 2 = feuille de choix VOD.
public final class MenuChoiceHandler implements Function1 {
    public final int kind;
    /**
     * Their meaning depends on kind. For 0 they are the label list, the Item and a LiveActivity.
     * For 1 they are the label list, the Item and a PlayerActivity. For 2 they are a VodActivity,
     * the TextView showing the sort label and the sort label list.
     */
    public final Object items, channel, target;
    public MenuChoiceHandler(Object items, Object channel, Object target,
                             int kind) { this.kind = kind;
        this.items = items; this.channel = channel; this.target = target; }
    @Override
    public final Object invoke(Object position) {
        int index = (Integer) position;
        Object channel = this.channel;
        Object target = this.target;
        Object items = this.items;
        switch (kind) {
            case 0: {
        ArrayList labels = (ArrayList) items;
        Item ch = (Item) channel;
        LiveActivity a = (LiveActivity) target;
        // The chosen label's text is compared with entry 0, not its index, so any entry whose text
        // equals the first label also toggles the favourite.
        if (Intrinsics.areEqual((String) labels.get(index), labels.get(0))) {
            // l'entrée 0 du menu bascule le favori
            ScreenHelpers.toast(a, Prefs.toggleFavorite(ch) ? "Ajouté aux favoris" : "Retiré des favoris");
            // Inside the favourites category the set of rows itself changes, so the channel list
            // is rebuilt. Elsewhere only the rows are redrawn to update their favourite mark.
            if (Intrinsics.areEqual(a.selectedCategory, "__fav")) a.updateChannels();
            else a.chAdapter.notifyDataSetChanged();
        } else if (Intrinsics.areEqual((String) labels.get(index), "Plein écran")) {
            a.playChannel(ch);
        } else {
            // Every label other than the first and "Plein écran" opens catch-up, passing the
            // channel key as the "channel" extra.
            Intrinsics.checkNotNullParameter(a, "a"); Intrinsics.checkNotNullParameter(ch, "ch");
            a.startActivity(new Intent(a, CatchupActivity.class).putExtra("channel", ch.key()));
        }
        return Unit.INSTANCE;
            }
            case 1: {
        List labels = (ArrayList) items;
        PlayerActivity a = (PlayerActivity) target;
        // Dispatch is on the exact label text, so these strings must match the labels the menu was
        // built with.
        switch ((String) labels.get(index)) {
            case "Liste des chaînes": a.showChannelPanel(); break;
            case "Chaîne précédente": a.playPreviousChannel(); break;
            case "Piste audio": a.showTrackPicker(C.TRACK_TYPE_AUDIO); break;
            case "Sous-titres": a.showTrackPicker(C.TRACK_TYPE_TEXT); break;
            case "Format d'image": a.cycleResizeMode(); break;
            case "Vitesse de lecture": {
                java.util.List speeds = CollectionsKt.listOf(new Float[]{
                        0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f });
                ArrayList lbl = new ArrayList(CollectionsKt.collectionSizeOrDefault(speeds, 10));
                java.util.Iterator it = speeds.iterator();
                while (it.hasNext()) lbl.add(((Number) it.next()).floatValue() + "x");
                // indexOf gives -1, meaning no preselected row, when the current speed is not one
                // of the listed values.
                Dialogs.choose(a, "Vitesse", lbl, speeds.indexOf(a.playbackSpeed),
                        new SelectionCallback(a, speeds, 0));
                break;
            }
            default:
                // The prefix test is case-sensitive and lets the timer label carry extra text
                // after "Minuterie".
                if (StringsKt.startsWith((String) labels.get(index), "Minuterie", false)) {
                    java.util.List vals = CollectionsKt.listOf(new Integer[]{0, 15, 30, 60, 90, 120});
                    ArrayList lbl = new ArrayList(CollectionsKt.collectionSizeOrDefault(vals, 10));
                    java.util.Iterator it = vals.iterator();
                    while (it.hasNext()) {
                        int minutes = ((Number) it.next()).intValue();
                        // The value 0 is shown as "Désactivée", and every other value as its
                        // number of minutes.
                        lbl.add(minutes == 0 ? "Désactivée" : (minutes + " minutes"));
                    }
                    Dialogs.choose(a, "Minuterie de veille", lbl, -1,
                            new SelectionCallback(a, vals, 1));
                } else {
                    // Any label that matches no case above toggles the favourite of the stored
                    // channel.
                    ScreenHelpers.toast(a, Prefs.toggleFavorite((Item) channel) ? "Ajouté aux favoris" : "Retiré des favoris");
                }
        }
        return Unit.INSTANCE;
            }
            default: {
        ((VodActivity) items).sortIndex = index; ((TextView) channel).setText((CharSequence) ((List) target).get(index));
        ((VodActivity) items).refreshGrid();
        return Unit.INSTANCE;
            }
        }
    }

    /**
     * Builds the player menu handler (kind 1) with target before channel, unlike the general
     * constructor.
     */
    public MenuChoiceHandler(ArrayList items, PlayerActivity target, Item channel) {
        this.kind = 1;
        this.items = items; this.target = target; this.channel = channel; }
}
