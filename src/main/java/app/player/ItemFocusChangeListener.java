/*
 * Forwards focus gains on list rows to an optional adapter callback, with the row's current
 * position and its item. Focus losses are ignored, and a null callback means the call is skipped.
 * Kind 0 handles EpisodeAdapter rows. Any other value treats holder as an ItemViewHolder and
 * target as its ItemAdapter.
 */
package app.player;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function2;

public final class ItemFocusChangeListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object holder;
    public final Object target;

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        int pos;
        switch (kind) {
            case 0:
                if (hasFocus) {
                    EpisodeAdapter adapter = (EpisodeAdapter) holder;
                    ChannelViewHolder channelViewHolder = (ChannelViewHolder) target;
                    pos = channelViewHolder.getBindingAdapterPosition();
                    // RecyclerView.NO_POSITION skips the callback.
                    if (pos != RecyclerView.NO_POSITION) {
                        Function2 focusListener = adapter.onItemFocus;
                        if (focusListener != null) {
                            focusListener.invoke(pos, adapter.items.get(pos));
                        }
                    }
                }
                break;
            default:
                // The position is read before hasFocus is checked here, unlike case 0. The
                // callback still fires only on a focus gain with a valid position.
                pos = ((ItemViewHolder) holder).getBindingAdapterPosition();
                if (hasFocus && pos != RecyclerView.NO_POSITION) {
                    ItemAdapter itemAdapter = (ItemAdapter) target;
                    Function2 listener = itemAdapter.selectionListener;
                    if (listener != null) {
                        listener.invoke(pos, itemAdapter.items.get(pos));
                    }
                }
        }
    }

    public ItemFocusChangeListener(Object holder, int kind, Object target) {
        this.kind = kind;
        this.holder = holder;
        this.target = target;
    }
}
