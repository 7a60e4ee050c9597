package app.player;

import com.symelix.player.SettingsActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A choice in a settings list: the chosen index picks the value at the same index of values.
 * Kind 0: a kind of content (Pair of ItemKind and label), whose hidden categories are listed next;
 * 1: the EPG offset; 2: the buffer size; 3: the live format; 4: a hidden category key
 * ("KIND:catId") to show again.
 */
public final class ListChoiceAction implements Function1 {
    public final List values;
    public final SettingsActivity activity;
    public final int kind;

    public ListChoiceAction(List values, SettingsActivity activity, int kind) {
        this.values = values;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object index) {
        Object value = this.values.get(((Integer) index).intValue());
        switch (this.kind) {
            case 0:
                ItemKind itemKind = (ItemKind) ((Pair) value).getFirst();
                Pair cached = AppState.cache.get(itemKind);
                ArrayList keys = new ArrayList();
                for (Object key : Prefs.loadSet("hidden")) {
                    if (((String) key).startsWith(itemKind.name() + ":")) {
                        keys.add(key);
                    }
                }
                if (keys.isEmpty()) {
                    ScreenHelpers.toast(this.activity, "Aucune catégorie masquée");
                    return Unit.INSTANCE;
                }
                Collections.sort(keys);
                // Names come from the loaded catalogue; a category not loaded yet shows its id.
                ArrayList names = new ArrayList();
                for (Object key : keys) {
                    String id = ((String) key).substring(itemKind.name().length() + 1);
                    String name = "Catégorie " + id;
                    for (Category category : cached != null ? (List<Category>) cached.getFirst() : Collections.<Category>emptyList()) {
                        if (category.id.equals(id)) {
                            name = category.name;
                        }
                    }
                    names.add(name);
                }
                Dialogs.choose(this.activity, "Réafficher (" + ((Pair) value).getSecond() + ")", names, -1, new ListChoiceAction(keys, this.activity, 4));
                return Unit.INSTANCE;
            case 1:
                Prefs.p.edit().putInt("epgOffset", ((Integer) value).intValue()).apply();
                break;
            case 2:
                Prefs.p.edit().putInt("bufferMs", ((Integer) value).intValue()).apply();
                break;
            case 3:
                Prefs.p.edit().putString("liveFormat", (String) value).apply();
                break;
            default:
                String key = (String) value;
                int separator = key.indexOf(':');
                Prefs.setHidden(ItemKind.valueOf(key.substring(0, separator)), key.substring(separator + 1), false);
                ScreenHelpers.toast(this.activity, "Catégorie réaffichée");
                break;
        }
        this.activity.refreshSettings();
        return Unit.INSTANCE;
    }
}
