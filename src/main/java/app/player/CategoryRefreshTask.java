/*
 * Runs one of two follow-ups on the live screen's category list as a no-argument callback, and the
 * constructor's argument order picks which one. The first writes a hide or lock preference for the
 * category. It then rebuilds the category list from the activity's full categories and channels,
 * hands it to the adapter and restores the highlight to the category whose id matches
 * `selectedCategory`. Finally it reloads the channels. The second only redraws the adapter and
 * reselects the given category.
 */
package app.player;

import com.symelix.player.LiveActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

// kind 0 = masquer/verrouiller la catégorie puis recharger la liste des catégories,
// kind 1 = rafraîchir l'adaptateur des catégories puis re-sélectionner la catégorie.
public final class CategoryRefreshTask implements Function0 {
    /**
     * Set only by the constructor used: (index, category, enabled, activity) gives 0 and
     * (activity, index, category, enabled) gives 1.
     */
    public final int kind;
    public final int index;
    public final Category category;
    public final boolean enabled;
    public final LiveActivity activity;
    public CategoryRefreshTask(int index, Category category, boolean enabled,
                               LiveActivity activity) { this.kind = 0; this.index = index;
        this.category = category; this.enabled = enabled; this.activity = activity; }
    public CategoryRefreshTask(LiveActivity activity, int index, Category category,
                               boolean enabled) { this.kind = 1; this.activity = activity;
        this.index = index; this.category = category; this.enabled = enabled; }
    @Override
    public final Object invoke() {
        Category cat = category; LiveActivity a = activity;
        switch (kind) {
            case 0: {
                // Index 0 hides the category. Any other index writes the lock as the inverse of
                // enabled, so true unlocks and false locks.
                if (index == 0) Prefs.setHidden(ItemKind.LIVE, cat.id, true);
                else Prefs.setLocked(ItemKind.LIVE, cat.id, !enabled);
                a.categories = ScreenHelpers.categoriesFor(ItemKind.LIVE, a.allCategories, a.allChannels);
                // The adapter gets the same list object as a.categories, so the cast needs
                // categoriesFor to return an ArrayList.
                a.catAdapter.items = (java.util.ArrayList) a.categories;
                a.catAdapter.notifyDataSetChanged();
                java.util.Iterator it = a.categories.iterator();
                int sel = 0;
                while (true) {
                    if (!it.hasNext()) { sel = -1; break; }
                    // sel counts the categories passed before a match. For ids [a, b, c] with b
                    // selected, sel is 1. It ends at -1 when no id matches, for example when the
                    // selected category was just hidden.
                    if (Intrinsics.areEqual(((Category) it.next()).id, a.selectedCategory)) break; else sel++;
                }
                a.catAdapter.setSelectedPosition(sel);
                a.updateChannels();
                return Unit.INSTANCE;
            }
            default: {
        a.catAdapter.notifyDataSetChanged();
        a.selectCategory(index, category, enabled);
        return Unit.INSTANCE;
            }
        }
    }
}
