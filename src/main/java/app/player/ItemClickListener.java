/*
 * One click handler class serves several lists and one screen, and kind picks how target and
 * payload are cast and which callback fires. For list rows, the row's adapter position is read at
 * click time, not captured at bind time, so rows moved by inserts or removals still report the
 * right item. The row callbacks receive that position and the item at that position in the
 * adapter's list.
 */
package app.player;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.symelix.player.MainActivity;

import java.util.List;

public final class ItemClickListener implements View.OnClickListener {
    /**
     * Values 0 through 4 have their own branches. Every other value falls into the ItemViewHolder
     * branch, where target and payload swap roles.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    @Override
    public final void onClick(View v) {
        int pos;
        switch (kind) {
            case 0:
                OptionAdapter adapter = (OptionAdapter) target;
                OptionViewHolder holder = (OptionViewHolder) payload;
                // RecyclerView.NO_POSITION is returned while the holder is detached or a layout
                // update is pending. Such clicks are dropped instead of indexing the list.
                pos = holder.getBindingAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    adapter.onItemClick.invoke(Integer.valueOf(pos), ((List) adapter.items).get(pos));
                    return;
                }
                return;
            case 1:
                EpisodeAdapter episodeAdapter = (EpisodeAdapter) target;
                ChannelViewHolder channelViewHolder = (ChannelViewHolder) payload;
                pos = channelViewHolder.getBindingAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    episodeAdapter.onItemClick.invoke(Integer.valueOf(pos), episodeAdapter.items.get(pos));
                    return;
                }
                return;
            case 2:
                ((kotlin.jvm.functions.Function1) ((ChannelAdapter) target).listener).invoke((Category) payload);
                return;
            case 3:
                MainActivity mainActivity = (MainActivity) target;
                String id = ((Tile) payload).id;
                // Navigation is keyed by the tile's id alone.
                mainActivity.navigateTo(id);
                return;
            case 4:
                ChannelAdapter channelAdapter = (ChannelAdapter) target;
                ChannelHolder channelHolder = (ChannelHolder) payload;
                pos = channelHolder.getBindingAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    ((kotlin.jvm.functions.Function2) channelAdapter.listener).invoke(Integer.valueOf(pos), channelAdapter.items.get(pos));
                    return;
                }
                return;
            default:
                // In this branch target is the holder and payload is the adapter, the reverse of
                // the other row branches.
                pos = ((ItemViewHolder) target).getBindingAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    ItemAdapter itemAdapter = (ItemAdapter) payload;
                    itemAdapter.onItemClick.invoke(pos, itemAdapter.items.get(pos));
                    return;
                }
                return;
        }
    }

    /**
     * The argument order (target, kind, payload) differs from the field order. OptionAdapter, for
     * example, passes itself, 0 and the holder.
     */
    public ItemClickListener(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
}
