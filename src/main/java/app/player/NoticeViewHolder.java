package app.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Looks up the row's three views once per holder, so binding does no view searches.
 */
public final class NoticeViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final TextView subtitle;
    public final ImageView icon;

    public NoticeViewHolder(View view) {
        super(view);
        View child = view.findViewById(2131361996);
        // Fails at creation if the inflated layout lacks a view, rather than later during binding.
        Intrinsics.checkNotNullExpressionValue(child, "findViewById(...)");
        this.title = (TextView)child;
        child = view.findViewById(2131361956);
        Intrinsics.checkNotNullExpressionValue(child, "findViewById(...)");
        this.subtitle = (TextView)child;
        child = view.findViewById(2131361989);
        Intrinsics.checkNotNullExpressionValue(child, "findViewById(...)");
        this.icon = (ImageView)child;
    }
}
