/*
 * Two-argument callback (position, value) for the VOD screen; the kind field chooses the action.
 * Kind 0 selects the clicked category. Kind 1 opens a hide or lock menu for the category. Kind 2
 * opens DetailActivity for the item. Any other value toggles the item's favourite state and
 * updates the grid. Each branch null-checks its value argument before use. Only branches 0 and the
 * default unbox the position, so in the other branches a null position is never touched. Every
 * branch returns Unit.
 */
package app.player;

import android.content.Intent;

import com.symelix.player.DetailActivity;
import com.symelix.player.VodActivity;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class VodItemCallback implements Function2 {
    public final VodActivity activity;
    public final int kind;

    public VodItemCallback(VodActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object index, Object value) {
        VodActivity vodActivity = this.activity;
        Integer position = (Integer) index;
        switch (this.kind) {
            case 0:
                int categoryPosition = position.intValue();
                Category category = (Category) value;
                Intrinsics.checkNotNullParameter(category, "c");
                // A click always passes true as the flag to selectCategory.
                vodActivity.selectCategory(categoryPosition, category, true);
                return Unit.INSTANCE;
            case 1:
                Category menuCategory = (Category) value;
                Intrinsics.checkNotNullParameter(menuCategory, "c");
                // Special categories get no menu; the click returns without opening a dialog.
                if (menuCategory.special) {
                    return Unit.INSTANCE;
                }
                ItemKind itemKind = vodActivity.kind;
                if (itemKind == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("kind");
                    throw null;
                }
                // The lock state is read once and used both for the second entry's label and for
                // the handler.
                boolean isLocked = Prefs.isLocked(itemKind, menuCategory);
                List options = CollectionsKt.listOf(new String[]{"Masquer cette catégorie", isLocked ? "Déverrouiller" : "Verrouiller (code PIN)"});
                CategoryMenuHandler handler = new CategoryMenuHandler(vodActivity, menuCategory, isLocked, 1);
                // -1 is passed as the selected index, while the sort chooser passes a real index.
                Dialogs.choose(vodActivity, menuCategory.name, options, -1, handler);
                return Unit.INSTANCE;
            case 2:
                Item detailItem = (Item) value;
                Intrinsics.checkNotNullParameter(detailItem, "it");
                // The item reaches DetailActivity through this static field, not as an Intent
                // extra, so it has to be set before startActivity.
                DetailActivity.pendingItem = detailItem;
                Intent intent = new Intent(vodActivity, DetailActivity.class);
                vodActivity.startActivity(intent);
                return Unit.INSTANCE;
            default:
                int itemPosition = position.intValue();
                Item favoriteItem = (Item) value;
                Intrinsics.checkNotNullParameter(favoriteItem, "it");
                // toggleFavorite's return value picks the toast: true shows the added message and
                // false shows the removed one.
                ScreenHelpers.toast(vodActivity, Prefs.toggleFavorite(favoriteItem) ? "Ajouté aux favoris" : "Retiré des favoris");
                // In the "__fav" category, a toggle changes which items the grid holds, so the
                // whole grid is refreshed. In any other category only the cell at this position is
                // rebound.
                if (Intrinsics.areEqual(vodActivity.selectedCategoryId, "__fav")) {
                    vodActivity.refreshGrid();
                } else {
                    androidx.recyclerview.widget.RecyclerView.Adapter grid = vodActivity.grid;
                    if (grid == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("grid");
                        throw null;
                    }
                    grid.notifyItemChanged(itemPosition);
                }
                return Unit.INSTANCE;
        }
    }
}
