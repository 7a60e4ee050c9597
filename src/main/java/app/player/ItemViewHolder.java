package app.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
        checks.Intrinsics.checkNotNullExpressionValue("findViewById(...)", findViewById);
        this.title = (TextView) findViewById;
        View findViewById2 = view.findViewById(2131361956);
        checks.Intrinsics.checkNotNullExpressionValue("findViewById(...)", findViewById2);
        this.subtitle = (TextView) findViewById2;
        View findViewById3 = view.findViewById(2131361989);
        checks.Intrinsics.checkNotNullExpressionValue("findViewById(...)", findViewById3);
        this.logo = (ImageView) findViewById3;
    }
}
