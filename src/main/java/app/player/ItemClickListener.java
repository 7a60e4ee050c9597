package app.player;

import android.view.View;

import com.symelix.player.MainActivity;

import java.util.List;

/**
 * One click handler shared by several adapters. Kind decides how target and payload are cast, so
 * each kind must be built with its matching pair or the cast throws.
 */
public final class ItemClickListener implements View.OnClickListener {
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
                // -1 is RecyclerView.NO_POSITION, which is returned while the holder is detached
                // or a layout update is pending. Such clicks are dropped instead of indexing the
                // list.
                pos = holder.getBindingAdapterPosition();
                Integer pos2 = Integer.valueOf(pos);
                Integer pos3 = pos2;
                if (pos2 == -1) pos3 = null;
                if (pos3 != null) {
                    int p = pos3.intValue();
                    adapter.onItemClick.invoke(Integer.valueOf(p), ((List) adapter.items).get(p));
                    return;
                }
                return;
            case 1:
                EpisodeAdapter adapter2 = (EpisodeAdapter) target;
                ChannelViewHolder holder2 = (ChannelViewHolder) payload;
                pos = holder2.getBindingAdapterPosition();
                Integer pos4 = Integer.valueOf(pos);
                Integer pos5 = pos4;
                if (pos4 == -1) pos5 = null;
                if (pos5 != null) {
                    int p2 = pos5.intValue();
                    adapter2.onItemClick.invoke(Integer.valueOf(p2), adapter2.items.get(p2));
                    return;
                }
                return;
            // Uses the item captured when this listener was made, not a position read at click
            // time.
            case 2:
                ((kotlin.jvm.functions.Function1) ((ChannelAdapter) target).listener).invoke((Category) payload);
                return;
            case 3:
                MainActivity mainActivity = (MainActivity) target;
                String id = ((Tile) payload).id;
                int defaultFlag = MainActivity.FLAGS;
                mainActivity.navigateTo(id);
                return;
            case 4:
                ChannelAdapter channelAdapter = (ChannelAdapter) target;
                ChannelHolder holder3 = (ChannelHolder) payload;
                pos = holder3.getBindingAdapterPosition();
                Integer pos6 = Integer.valueOf(pos);
                Integer pos7 = pos6;
                if (pos6 == -1) pos7 = null;
                if (pos7 != null) {
                    int p3 = pos7.intValue();
                    ((kotlin.jvm.functions.Function2) channelAdapter.listener).invoke(Integer.valueOf(p3), channelAdapter.items.get(p3));
                    return;
                }
                return;
            // Here target is the view holder and payload is the adapter, the reverse of the other
            // kinds.
            default:
                int pos8 = ((ItemViewHolder) target).getBindingAdapterPosition();
                if (pos8 != -1) {
                    ItemAdapter itemAdapter = (ItemAdapter) payload;
                    itemAdapter.onItemClick.invoke(pos8, itemAdapter.items.get(pos8));
                    return;
                }
                return;
        }
    }

    /**
     * Arguments come in the order target, kind, payload, which is not the field order.
     */
    public ItemClickListener(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
}
