/*
 * Holds the child views of one list row, looked up once when the holder is built so binding code
 * can set them directly. Each lookup is checked with Intrinsics, so a row layout that lacks any of
 * the six ids throws here at construction rather than later during binding.
 */
package app.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.symelix.player.R;

import kotlin.jvm.internal.Intrinsics;

public final class ChannelViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final ImageView logo;
    public final TextView number;
    public final TextView subtitle;
    public final ImageView favoriteIcon;
    public final ImageView lockIcon;

    public ChannelViewHolder(View view) {
        super(view);
        View child = view.findViewById(R.id.name);
        Intrinsics.checkNotNullExpressionValue(child, "findViewById(...)");
        // Field names differ from the ids they come from: title reads R.id.name and number reads
        // R.id.title. Code that changes a row must go through the field, not the id.
        this.title = (TextView)child;
        child = view.findViewById(R.id.icon);
        Intrinsics.checkNotNullExpressionValue(child, "findViewById(...)");
        this.logo = (ImageView)child;
        child = view.findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(child, "findViewById(...)");
        this.number = (TextView)child;
        child = view.findViewById(R.id.subline);
        Intrinsics.checkNotNullExpressionValue(child, "findViewById(...)");
        this.subtitle = (TextView)child;
        child = view.findViewById(R.id.favoriteIcon);
        Intrinsics.checkNotNullExpressionValue(child, "findViewById(...)");
        this.favoriteIcon = (ImageView)child;
        child = view.findViewById(R.id.lockIcon);
        Intrinsics.checkNotNullExpressionValue(child, "findViewById(...)");
        this.lockIcon = (ImageView)child;
    }
}
