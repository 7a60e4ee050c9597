/*
 * Callback run after an action on a VOD category; its mode is set by the constructor used. The
 * (position, activity, …) constructor sets mode 1 and the (activity, position, …) constructor sets
 * mode 0. Mode 0 tells the category adapter its data changed and then selects the category at
 * position. Mode 1 applies a menu choice, rebuilds the category list from allCategories and
 * allItems, highlights the category again by id and refreshes the grid. The activity's kind and
 * catAdapter must be set before invoke, or Kotlin throws its uninitialised-property exception.
 */
package app.player;

import com.symelix.player.VodActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

public final class VodCategoryRefreshTask implements Function0 {
    public final int mode;
    public final int position;
    public final VodActivity activity;
    public final Category category;
    public final boolean flag;

    /**
     * The two constructors take the same parameter types in a different order, so swapping the
     * first two arguments silently changes the mode.
     */
    public VodCategoryRefreshTask(int position, VodActivity activity, Category category, boolean flag) {
        this.mode = 1;
        this.position = position;
        this.activity = activity;
        this.category = category;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        boolean flag = this.flag;
        Category c = this.category;
        VodActivity vodActivity = this.activity;
        int position = this.position;
        switch (this.mode) {
            case 0:
                OptionAdapter adapter = vodActivity.catAdapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("catAdapter");
                    throw null;
                }
                adapter.notifyDataSetChanged();
                // flag is passed through unchanged to selectCategory.
                vodActivity.selectCategory(position, c, flag);
                return Unit.INSTANCE;
            default:
                // menu entry 0 hides the category, any other toggles its lock
                if (position == 0) {
                    ItemKind kind = vodActivity.kind;
                    if (kind == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("kind");
                        throw null;
                    }
                    // Hiding always writes true and does not toggle; flag plays no part in this
                    // path.
                    Prefs.setHidden(kind, c.id, true);
                } else {
                    ItemKind kind = vodActivity.kind;
                    if (kind == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("kind");
                        throw null;
                    }
                    // The new lock state is the opposite of flag, so flag must hold the current
                    // lock state: true unlocks the category and false locks it.
                    Prefs.setLocked(kind, c.id, !flag);
                }
                ItemKind kind = vodActivity.kind;
                if (kind == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("kind");
                    throw null;
                }
                // The rebuilt list replaces the activity's categories field and is cast to
                // ArrayList, so categoriesFor must return an ArrayList or this line throws a
                // ClassCastException.
                ArrayList list = (ArrayList) (vodActivity.categories = ScreenHelpers.categoriesFor(kind, vodActivity.allCategories, vodActivity.allItems));
                OptionAdapter catAdapter = vodActivity.catAdapter;
                if (catAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("catAdapter");
                    throw null;
                }
                // The adapter gets the new list before it is notified, so the redraw uses the
                // rebuilt categories.
                catAdapter.items = list;
                catAdapter.notifyDataSetChanged();
                OptionAdapter selectionAdapter = vodActivity.catAdapter;
                if (selectionAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("catAdapter");
                    throw null;
                }
                // Finds the index of the first category whose id equals selectedCategoryId. For
                // example, with ids [a, b, c] and b selected, the result is 1. If the id is not in
                // the rebuilt list, the result is -1.
                Iterator it = vodActivity.categories.iterator();
                int selected = 0;
                while (true) {
                    if (it.hasNext()) {
                        if (Intrinsics.areEqual(((Category) it.next()).id, vodActivity.selectedCategoryId)) {
                            break;
                        } else {
                            selected++;
                        }
                    } else {
                        selected = -1;
                        break;
                    }
                }
                selectionAdapter.setSelectedPosition(selected);
                // The grid is refreshed last, after the category list and the highlight have been
                // updated.
                vodActivity.refreshGrid();
                return Unit.INSTANCE;
        }
    }

    public VodCategoryRefreshTask(VodActivity activity, int position, Category category, boolean flag) {
        this.mode = 0;
        this.activity = activity;
        this.position = position;
        this.category = category;
        this.flag = flag;
    }
}
