/*
 * Shows a list of categories as option rows, with one row marked as selected and a lock icon on
 * locked rows. The items list starts empty and is replaced from outside; item counting and binding
 * read it as a List of Category. Clicks and long presses go through ItemClickListener and
 * ItemLongClickListener with kind 0, which call back with the position and the category.
 */
package app.player;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.symelix.player.R;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.List;

public final class OptionAdapter extends RecyclerView.Adapter {
    public final ItemKind kind;
    public final Function2 onItemClick;
    public final Function2 onItemLongClick;
    /**
     * Declared as Object, but every read casts it to a List or Collection, so any assigned value
     * must be a list of Category.
     */
    public Object items;
    /**
     * -1 means no row is selected.
     */
    public int selectedIndex;

    // Redraws the previously and the newly selected rows
    public final void setSelectedPosition(int position) {
        int previous = this.selectedIndex;
        this.selectedIndex = position;
        // Both the old and the new index are range-checked, so -1 or an index past the end is
        // stored without a redraw. Example: moving from 2 to 5 in a 4-item list redraws only row
        // 2.
        if (previous >= 0 && previous < ((Collection) this.items).size()) {
            this.notifyItemChanged(previous);
        }

        if (position >= 0 && position < ((Collection) this.items).size()) {
            this.notifyItemChanged(position);
        }
    }

    @Override
    public final int getItemCount() {
        return ((List) this.items).size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OptionViewHolder h = (OptionViewHolder)holder;
        Intrinsics.checkNotNullParameter(h, "h");
        final Category item = (Category)((List) this.items).get(position);
        h.title.setText(item.name);
        h.subtitle.setText("");
        boolean visible;
        // The lock icon shows only for non-special items that Prefs reports as locked, and only
        // while Dialogs.pinEntered is false.
        if (!item.special) {
            visible = Prefs.isLocked(kind, item) && !Dialogs.pinEntered;
        } else {
            visible = false;
        }

        ImageView icon = h.icon;
        icon.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            icon.setImageResource(R.drawable.ic_lock);
        }

        // Binding sets the selected state every time, so a recycled row never keeps an old
        // highlight.
        h.itemView.setSelected(position == this.selectedIndex);
        // Listeners are replaced on every bind and look up the position only when the event
        // happens.
        h.itemView.setOnClickListener(new ItemClickListener(this, 0, h));
        h.itemView.setOnLongClickListener(new ItemLongClickListener(this, h, 0));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated with attachToRoot false because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
        return new OptionViewHolder(view);
    }

    public OptionAdapter(ItemKind kind, Function2 onItemClick, Function2 onItemLongClick) {
        super();
        Intrinsics.checkNotNullParameter(kind, "kind");
        this.kind = kind;
        this.onItemClick = onItemClick;
        this.onItemLongClick = onItemLongClick;
        this.items = CollectionsKt.emptyList();
        this.selectedIndex = -1;
    }
}
