/*
 * Handles long presses on rows of three adapters, chosen by kind, passing the row's current
 * position and item to the adapter's long-click callback. The return value tells the view whether
 * the press was consumed. For options and episodes it is true only when a callback is set, so with
 * none set the press counts as unhandled. Any other kind is treated as a ChannelAdapter row and
 * always reports the press as consumed.
 */
package app.player;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function2;

import java.util.List;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final RecyclerView.Adapter target;
    public final RecyclerView.ViewHolder holder;

    @Override
    public final boolean onLongClick(View v) {
        int pos;
        Function2 listener;
        switch (kind) {
            case 0:
                OptionAdapter adapter = (OptionAdapter) target;
                OptionViewHolder holder = (OptionViewHolder) this.holder;
                pos = holder.getBindingAdapterPosition();
                listener = adapter.onItemLongClick;
                // RecyclerView.NO_POSITION skips the callback but still lets the return value below
                // report the event.
                if (pos != RecyclerView.NO_POSITION) {
                    if (listener != null) {
                        listener.invoke(pos, ((List) adapter.items).get(pos));
                    }
                }
                // Example: with a callback set but the holder detached, nothing is invoked, yet
                // true is returned and the press is still consumed.
                return listener != null;
            case 1:
                EpisodeAdapter episodeAdapter = (EpisodeAdapter) target;
                ChannelViewHolder channelViewHolder = (ChannelViewHolder) this.holder;
                pos = channelViewHolder.getBindingAdapterPosition();
                listener = episodeAdapter.onItemLongClick;
                if (pos != RecyclerView.NO_POSITION) {
                    if (listener != null) {
                        listener.invoke(pos, episodeAdapter.items.get(pos));
                    }
                }
                return listener != null;
            default:
                ChannelAdapter channelAdapter = (ChannelAdapter) target;
                ChannelHolder channelHolder = (ChannelHolder) this.holder;
                pos = channelHolder.getBindingAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    ((Function2) channelAdapter.longClickListener).invoke(pos, channelAdapter.items.get(pos));
                }
                // Returns true even when the position was invalid and nothing was invoked.
                return true;
        }
    }

    /**
     * Unlike the other row listeners, this constructor takes kind as its last argument.
     */
    public ItemLongClickListener(RecyclerView.Adapter target, RecyclerView.ViewHolder holder, int kind) {
        this.kind = kind;
        this.target = target;
        this.holder = holder;
    }
}
