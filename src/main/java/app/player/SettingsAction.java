/*
 * Zero-argument action run from the settings screen, with kind choosing which setting to open or
 * change. Some kinds open a choice, text or confirmation dialog and hand the answer to another
 * callback. Some flip a boolean in Prefs.p and ask the activity to redraw its settings. Kinds 0, 1
 * and 4 chain to kinds 12, 13 and 11 after a PIN prompt or confirmation. Every branch returns
 * Unit.
 */
package app.player;

import android.app.AlertDialog;
import android.content.SharedPreferences;

import com.symelix.player.R;
import com.symelix.player.SettingsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class SettingsAction implements kotlin.jvm.functions.Function0 {
    public final SettingsActivity activity;
    public final int kind;

    public SettingsAction(SettingsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        SettingsActivity settingsActivity = this.activity;
        switch (this.kind) {
            case 0:
                // askPin is given kind 12, which flips showAdult, as its follow-up action.
                Dialogs.askPin(settingsActivity, new SettingsAction(settingsActivity, 12));
                break;
            case 1:
                // Same pattern, with kind 13, which prompts for a new PIN, as the follow-up.
                Dialogs.askPin(settingsActivity, new SettingsAction(settingsActivity, 13));
                break;
            case 2:
                // Each pair ties a content type to its French label. Only the labels are shown,
                // while ListChoiceAction receives the pairs, so a chosen index maps back to a
                // type. -1 is passed as the selected index.
                List categoryList = kotlin.collections.CollectionsKt.listOf(new kotlin.Pair[]{new kotlin.Pair(ItemKind.LIVE, "TV en direct"), new kotlin.Pair(ItemKind.MOVIE, "Films"), new kotlin.Pair(ItemKind.SERIES, "Séries")});
                ArrayList categoryNames = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(categoryList, 10));
                Iterator iterator = categoryList.iterator();
                while (iterator.hasNext()) {
                    categoryNames.add((String) ((kotlin.Pair) iterator.next()).getSecond());
                }
                Dialogs.choose(settingsActivity, "Catégories", categoryNames, -1, new ListChoiceAction(categoryList, settingsActivity, 0));
                break;
            case 3:
                List formats = kotlin.collections.CollectionsKt.listOf(new String[]{"auto", "m3u8", "ts"});
                // formats and the labels share one order, so index 0, "auto", pairs with the first
                // label. indexOf gives -1 when the stored format is none of the three.
                Dialogs.choose(settingsActivity, "Format du direct", kotlin.collections.CollectionsKt.listOf(new String[]{"Automatique (recommandé)", "HLS (m3u8)", "MPEG-TS (ts)"}), formats.indexOf(Prefs.getLiveFormat()), new ListChoiceAction(formats, settingsActivity, 3));
                break;
            case 4:
                SettingsAction settingsAction = new SettingsAction(settingsActivity, 11);
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingsActivity, "a");
                // AlertClickListener kind 2 takes the no-argument branch, so "Oui" runs kind 11,
                // which clears history. "Non" has no listener and only closes the dialog.
                new AlertDialog.Builder(settingsActivity, R.style.MatDialog).setTitle("Historique").setMessage("Effacer l'historique et les positions de lecture ?").setPositiveButton("Oui", new AlertClickListener(settingsAction, 2)).setNegativeButton("Non", null).show();
                break;
            case 5:
                AppState.cache.clear();
                ScreenHelpers.toast(settingsActivity, "Les listes seront rechargées");
                break;
            case 6:
                Device.checkForUpdates(settingsActivity, androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(settingsActivity), true);
                break;
            case 7:
                // The preselected index is 1 for the external player and 0 for the built-in one,
                // matching the label order.
                Dialogs.choose(settingsActivity, "Lecteur vidéo", kotlin.collections.CollectionsKt.listOf(new String[]{"Intégré (recommandé)", "Lecteur externe (VLC, MX Player…)"}), Prefs.isExternalPlayer() ? 1 : 0, new SettingsChoiceAction(settingsActivity, 1));
                break;
            case 8:
                List bufferSizes = kotlin.collections.CollectionsKt.listOf(new Integer[]{1500, 2500, 6000});
                List bufferLabels = kotlin.collections.CollectionsKt.listOf(new String[]{"Faible (zapping rapide)", "Normale", "Élevée (connexion instable)"});
                // For example, a stored 6000 gives index 2, while a value not in the list, such as
                // 3000, gives -1.
                int index = bufferSizes.indexOf(Prefs.getBufferMs());
                // Unknown buffer size falls back to "Normale"
                Dialogs.choose(settingsActivity, "Mémoire tampon", bufferLabels, index >= 0 ? index : 1, new ListChoiceAction(bufferSizes, settingsActivity, 2));
                break;
            case 9:
                // getResize's value is used directly as the index, so it must lie in 0..2 to match
                // the three labels.
                Dialogs.choose(settingsActivity, "Format d'image", kotlin.collections.CollectionsKt.listOf(new String[]{"Ajusté", "Étiré (plein écran)", "Zoom"}), Prefs.getResize(), new SettingsChoiceAction(settingsActivity, 0));
                break;
            case 10:
                // Each toggle reads the current value, stores its negation and then redraws the
                // settings so the screen shows the new state. Kinds 12 and 14 follow the same
                // steps.
                boolean autoNext = !Prefs.isAutoNext();
                SharedPreferences prefs = Prefs.p;
                if (prefs != null) {
                    prefs.edit().putBoolean("autoNext", autoNext).apply();
                    settingsActivity.refreshSettings();
                    break;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("p");
                    throw null;
                }
            case 11:
                SharedPreferences prefs2 = Prefs.p;
                if (prefs2 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("p");
                    throw null;
                }
                SharedPreferences.Editor editor = prefs2.edit();
                SharedPreferences prefs3 = Prefs.p;
                if (prefs3 != null) {
                    // Keys are first gathered into a list and then removed through one editor, so
                    // the single apply call commits all the removals together.
                    Iterable<String> allKeys = prefs3.getAll().keySet();
                    ArrayList historyKeys = new ArrayList();
                    for (Object entry : allKeys) {
                        // With profile key K, keys such as K:pos:42 or K:seen:7 are removed.
                        // ":recent" has no trailing colon, so it matches K:recent and also any key
                        // that merely starts with it, such as K:recentX.
                        String key = (String) entry;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(key);
                        // Only history keys of the current profile are removed
                        if (!kotlin.text.StringsKt.startsWith(key, Prefs.getProfileKey().concat(":recent"), false) && !kotlin.text.StringsKt.startsWith(key, Prefs.getProfileKey().concat(":pos:"), false) && !kotlin.text.StringsKt.startsWith(key, Prefs.getProfileKey().concat(":dur:"), false) && !kotlin.text.StringsKt.startsWith(key, Prefs.getProfileKey().concat(":seen:"), false) && !kotlin.text.StringsKt.startsWith(key, Prefs.getProfileKey().concat(":item:"), false)) {
                            continue;
                        }
                        historyKeys.add(entry);
                    }
                    Iterator it = historyKeys.iterator();
                    while (it.hasNext()) {
                        editor.remove((String) it.next());
                    }
                    editor.apply();
                    ScreenHelpers.toast(settingsActivity, "Historique effacé");
                    break;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("p");
                    throw null;
                }
            case 12:
                boolean showAdult = !Prefs.isShowAdult();
                SharedPreferences prefs4 = Prefs.p;
                if (prefs4 != null) {
                    prefs4.edit().putBoolean("showAdult", showAdult).apply();
                    settingsActivity.refreshSettings();
                    break;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("p");
                    throw null;
                }
            case 13:
                // The typed text goes to SettingsChoiceAction kind 2. The "4 chiffres" hint is not
                // enforced here.
                Dialogs.askText(settingsActivity, "Nouveau code PIN", "4 chiffres", new SettingsChoiceAction(settingsActivity, 2));
                break;
            case 14:
                boolean clock24 = !Prefs.isClock24();
                SharedPreferences prefs5 = Prefs.p;
                if (prefs5 != null) {
                    prefs5.edit().putBoolean("clock24", clock24).apply();
                    settingsActivity.refreshSettings();
                    break;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("p");
                    throw null;
                }
            default:
                // IntRange(-12, 12) is inclusive, giving 25 offsets, and index 12 is offset 0.
                List offsets = kotlin.collections.CollectionsKt.toList(new kotlin.ranges.IntRange(-12, 12));
                ArrayList offsetLabels = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(offsets, 10));
                Iterator offsetIterator = offsets.iterator();
                while (offsetIterator.hasNext()) {
                    // %+d always prints a sign, so the labels run from "-12 h" to "+12 h", with
                    // "+0 h" for zero.
                    offsetLabels.add(String.format("%+d h", Arrays.copyOf(new Object[]{Integer.valueOf(((Number) offsetIterator.next()).intValue())}, 1)));
                }
                // A stored offset outside -12..12 gives index -1.
                Dialogs.choose(settingsActivity, "Décalage EPG", offsetLabels, offsets.indexOf(Prefs.getEpgOffset()), new ListChoiceAction(offsets, settingsActivity, 1));
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
