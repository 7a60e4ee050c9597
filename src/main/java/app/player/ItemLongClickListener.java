package app.player;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function2;

import java.util.List;

/**
 * Long-click counterpart of ItemClickListener, where kinds 0 and 1 cover the same adapters.
 * Arguments come in the order adapter, holder, kind.
 */
public final class ItemLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final RecyclerView.Adapter target;
    public final RecyclerView.ViewHolder holder;

    @Override
    public final boolean onLongClick(View v) {
        int pos;
        Object n;
        Function2 listener;
        switch (kind) {
            case 0:
                OptionAdapter adapter = (OptionAdapter) target;
                OptionViewHolder holder = (OptionViewHolder) this.holder;
                pos = holder.getBindingAdapterPosition();
                n = pos;
                if (pos == -1) n = null;
                listener = adapter.onItemLongClick;
                // A position of -1 skips the callback but still lets the return value below report
                // the event.
                if (n != null) {
                    pos = ((Number) n).intValue();
                    Function2 suspendFunction2 = listener;
                    if (suspendFunction2 != null) {
                        suspendFunction2.invoke(pos, ((List) adapter.items).get(pos));
                    }
                }
                // The event is consumed only when a long-click listener is set. Otherwise it falls
                // through to the view's normal handling.
                return listener != null;
            case 1:
                EpisodeAdapter adapter2 = (EpisodeAdapter) target;
                ChannelViewHolder holder2 = (ChannelViewHolder) this.holder;
                pos = holder2.getBindingAdapterPosition();
                n = pos;
                if (pos == -1) n = null;
                listener = adapter2.onItemLongClick;
                if (n != null) {
                    int p = ((Number) n).intValue();
                    List list2 = adapter2.items;
                    Function2 callback = listener;
                    if (callback != null) {
                        callback.invoke(p, list2.get(p));
                    }
                }
                return listener != null;
            // Always reports the event as consumed. The listener is cast and called with no null
            // check, so it must be set before any long click.
            default:
                ChannelAdapter channelAdapter = (ChannelAdapter) target;
                ChannelHolder channelHolder = (ChannelHolder) this.holder;
                pos = channelHolder.getBindingAdapterPosition();
                n = pos;
                if (pos == -1) {
                    n = null;
                }
                if (n != null) {
                    int item = ((Number) n).intValue();
                    List channelList = channelAdapter.items;
                    ((Function2) channelAdapter.longClickListener).invoke(item, channelList.get(item));
                }
                return true;
        }
    }

    public ItemLongClickListener(RecyclerView.Adapter target, RecyclerView.ViewHolder holder, int kind) {
        this.kind = kind;
        this.target = target;
        this.holder = holder;
    }
}
