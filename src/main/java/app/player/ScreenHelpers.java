package app.player;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

// Petits outils partagés par les écrans : toast, garde de playlist, listes et catégories.
public final class ScreenHelpers {
    private ScreenHelpers() {
    }

    public static void toast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Screen guard: without a chosen playlist there is nothing to show, so the screen says so,
     * closes and the caller stops.
     */
    public static boolean requirePlaylist(Activity activity) {
        if (AppState.current != null) {
            return true;
        }
        toast(activity, "Aucune playlist configurée");
        activity.finish();
        return false;
    }

    /** Sets a list up for the D-pad: rows keep the focus and no animation moves them. */
    public static void setUpForDpad(RecyclerView list) {
        list.setItemAnimator(null);
        list.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
    }

    /**
     * The categories shown for a kind: "all" and "favourites" first, then the provider's
     * categories that are not hidden. Locks are checked when one is chosen.
     */
    public static ArrayList<Category> categoriesFor(ItemKind kind, List<Category> categories, List<Item> items) {
        ArrayList<Category> out = new ArrayList<>();
        String all = kind == ItemKind.LIVE ? "Toutes les chaînes" : kind == ItemKind.MOVIE ? "Tous les films" : "Toutes les séries";
        out.add(new Category("__all", all, true));
        out.add(new Category("__fav", "Favoris", true));
        for (Category category : categories) {
            if (!Prefs.isHidden(kind, category.id)) {
                out.add(category);
            }
        }
        return out;
    }

    /**
     * The items of a category: "__all" gives every item outside the hidden categories, "__fav"
     * the favourites, any other id the items of that category.
     */
    public static List<Item> itemsIn(ItemKind kind, List<Category> categories, List<Item> items, String categoryId) {
        ArrayList<Item> out = new ArrayList<>();
        if (categoryId.equals("__all")) {
            HashSet<String> hidden = new HashSet<>();
            for (Category category : categories) {
                if (Prefs.isHidden(kind, category.id)) {
                    hidden.add(category.id);
                }
            }
            for (Item item : items) {
                if (!hidden.contains(item.categoryId)) {
                    out.add(item);
                }
            }
        } else if (categoryId.equals("__fav")) {
            HashSet favorites = Prefs.loadSet("fav");
            for (Item item : items) {
                if (favorites.contains(item.key())) {
                    out.add(item);
                }
            }
        } else {
            for (Item item : items) {
                if (item.categoryId.equals(categoryId)) {
                    out.add(item);
                }
            }
        }
        return out;
    }
}
