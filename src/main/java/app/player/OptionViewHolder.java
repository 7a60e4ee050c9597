/*
 * Looks up the title, subtitle and icon views of one option row once, when the holder is made, and
 * OptionAdapter fills them on each bind. Each lookup is checked, so a layout missing any of these
 * ids throws at construction.
 */
package app.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.symelix.player.R;

import kotlin.jvm.internal.Intrinsics;

public final class OptionViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final TextView subtitle;
    public final ImageView icon;

    public OptionViewHolder(View view) {
        super(view);
        View child = view.findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(child, "findViewById(...)");
        this.title = (TextView)child;
        child = view.findViewById(R.id.subtitle);
        Intrinsics.checkNotNullExpressionValue(child, "findViewById(...)");
        this.subtitle = (TextView)child;
        child = view.findViewById(R.id.icon);
        Intrinsics.checkNotNullExpressionValue(child, "findViewById(...)");
        this.icon = (ImageView)child;
    }
}
