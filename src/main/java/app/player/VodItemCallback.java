package app.player;

import android.content.Intent;

import checks.Checks;
import collect.Lists;
import com.symelix.player.DetailActivity;
import com.symelix.player.VodActivity;
import functions.SuspendFunction2;
import results.Done;

import java.util.List;

/**
 * kind selects the action: 0 selects a category, 1 opens the category menu, 2 opens details, any
 * other toggles a favorite. index is an Integer position; value is a Category for 0 and 1, an Item
 * otherwise.
 */
public final class VodItemCallback implements SuspendFunction2 {
    public final VodActivity activity;
    public final int kind;

    public VodItemCallback(VodActivity vodActivity, int i) {
        this.kind = i;
        this.activity = vodActivity;
    }

    @Override
    public final Object invoke(Object index, Object value) {
        int i = this.kind;
        VodActivity vodActivity = this.activity;
        Integer position = (Integer) index;
        switch (i) {
            case 0:
                int i2 = position.intValue();
                Category item = (Category) value;
                Checks.checkParameter("c", item);
                vodActivity.selectCategory(i2, item, true);
                return Done.INSTANCE;
            case 1:
                position.intValue();
                Category item2 = (Category) value;
                Checks.checkParameter("c", item2);
                vodActivity.getClass();
                // Special categories get no menu.
                if (item2.special) {
                    return Done.INSTANCE;
                }
                ItemKind itemKind = vodActivity.kind;
                // kind must be set on the activity before this menu opens, or throwUninitialized
                // throws.
                if (itemKind == null) {
                    Checks.throwUninitialized("kind");
                    throw null;
                }
                boolean isLocked = Prefs.isLocked(itemKind, item2);
                // The second entry's label follows the current lock state.
                List options = Lists.of(new String[]{"Masquer cette catégorie", isLocked ? "Déverrouiller" : "Verrouiller (code PIN)"});
                CategoryMenuHandler handler = new CategoryMenuHandler(vodActivity, item2, isLocked, 1);
                com.bumptech.glide.d_2.g(vodActivity, item2.categoryName, options, -1, handler);
                return Done.INSTANCE;
            case 2:
                position.intValue();
                Item it2 = (Item) value;
                Checks.checkParameter("it", it2);
                vodActivity.getClass();
                // The item reaches DetailActivity through a static field, not the intent, so it
                // must be set before startActivity.
                DetailActivity.pendingItem = it2;
                Intent intent = new Intent(vodActivity, DetailActivity.class);
                vodActivity.startActivity(intent);
                return Done.INSTANCE;
            default:
                int itemPosition = position.intValue();
                Item it3 = (Item) value;
                Checks.checkParameter("it", it3);
                android.support.v4.media.session.b_2.O(vodActivity, Prefs.toggleFavorite(it3) ? "Ajouté aux favoris" : "Retiré des favoris");
                // In the "__fav" category a removed favorite may have to leave the list, so the
                // whole grid is rebuilt. Elsewhere only that cell is redrawn.
                if (Checks.areEqual(vodActivity.selectedCategoryId, "__fav")) {
                    vodActivity.refreshGrid();
                } else {
                    androidx.recyclerview.widget.F_2 grid = vodActivity.grid;
                    if (grid == null) {
                        Checks.throwUninitialized("grid");
                        throw null;
                    }
                    grid.notifyItemChanged(itemPosition);
                }
                return Done.INSTANCE;
        }
    }
}
