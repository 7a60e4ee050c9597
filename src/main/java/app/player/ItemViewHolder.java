package app.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Views are looked up once per holder so binding never searches the tree. A missing id fails here
 * at creation, and a wrong view type fails the cast.
 */
public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final TextView subtitle;
    public final ImageView logo;

    public ItemViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(2131361996);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.title = (TextView) findViewById;
        View findViewById2 = view.findViewById(2131361956);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.subtitle = (TextView) findViewById2;
        View findViewById3 = view.findViewById(2131361989);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.logo = (ImageView) findViewById3;
    }
}
