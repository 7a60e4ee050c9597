/*
 * Holds the title, subtitle and icon views of one inflated row. They are looked up once, when the
 * holder is built, so binding does not search the layout again.
 */
package app.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.symelix.player.R;

import kotlin.jvm.internal.Intrinsics;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final TextView subtitle;
    public final ImageView logo;

    public ItemViewHolder(View view) {
        super(view);
        // The null checks throw at once if the layout lacks one of the three ids, rather than
        // failing later during binding. A view of the wrong type fails at the cast.
        View titleView = view.findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(titleView, "findViewById(...)");
        this.title = (TextView) titleView;
        View subtitleView = view.findViewById(R.id.subtitle);
        Intrinsics.checkNotNullExpressionValue(subtitleView, "findViewById(...)");
        this.subtitle = (TextView) subtitleView;
        View logoView = view.findViewById(R.id.icon);
        Intrinsics.checkNotNullExpressionValue(logoView, "findViewById(...)");
        this.logo = (ImageView) logoView;
    }
}
