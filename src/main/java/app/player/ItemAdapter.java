/*
 * RecyclerView adapter that shows each object in items as a row with a title, an optional subtitle
 * and an optional logo. The mapper functions passed in turn an item into text and an image URL. A
 * holder is inflated once and then rebound as rows scroll, with click and focus listeners attached
 * at every bind. items starts empty, so nothing shows until it is replaced.
 */
package app.player;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.symelix.player.R;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ItemAdapter extends RecyclerView.Adapter {
    public final Function1 logoOf;
    public final ResultCallback onItemClick;
    public final Function2 selectionListener = null;
    /**
     * Fixed at -1, which no adapter position equals, so no row is ever drawn selected.
     */
    public final int selectedIndex = -1;
    public List items = CollectionsKt.emptyList();
    public final ItemLabelMapper titleOf;
    public final Function1 subtitleOf;

    public ItemAdapter(ItemLabelMapper titleOf, ItemLabelMapper subtitleOf, ResultCallback onItemClick) {
        this.titleOf = titleOf;
        this.subtitleOf = subtitleOf;
        this.logoOf = NoOpCallback.NO_OP_RUNNABLE;
        this.onItemClick = onItemClick;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        Intrinsics.checkNotNullParameter(itemViewHolder, "h");
        Object item = this.items.get(position);
        itemViewHolder.title.setText((CharSequence) this.titleOf.invoke(item));
        // titleOf must return a CharSequence. A null subtitle is shown as empty text, so a
        // recycled row does not keep the previous item's subtitle.
        String subtitle = (String) this.subtitleOf.invoke(item);
        if (subtitle == null) {
            subtitle = "";
        }
        itemViewHolder.subtitle.setText(subtitle);
        ImageView logo = itemViewHolder.logo;
        String logoUrl = (String) this.logoOf.invoke(item);
        // Visibility is set in both branches because holders are recycled. GONE also frees the
        // logo's space when there is no logo.
        if (logoUrl != null) {
            logo.setVisibility(View.VISIBLE);
            Glide.with(logo).load(logoUrl).into(logo);
        } else {
            logo.setVisibility(View.GONE);
        }
        itemViewHolder.itemView.setSelected(position == this.selectedIndex);
        // New listener objects are set at every bind, replacing those left from the holder's
        // previous item.
        itemViewHolder.itemView.setOnClickListener(new ItemClickListener(itemViewHolder, 5, this));
        itemViewHolder.itemView.setOnFocusChangeListener(new ItemFocusChangeListener(itemViewHolder, 1, this));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because the RecyclerView adds the row itself. parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
        return new ItemViewHolder(view);
    }
}
