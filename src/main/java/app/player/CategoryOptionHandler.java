package app.player;

import com.symelix.player.LiveActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Choice in a live category's options menu (0 = hide, 1 = lock or unlock), run by
 * CategoryRefreshTask. A locked category changes only after the PIN, unless it was already entered
 * in this session. kind 0 is the live screen's menu.
 */
public final class CategoryOptionHandler implements Function1 {
    public final int kind;
    public final LiveActivity activity;
    public final Category category;
    public final boolean locked;

    public CategoryOptionHandler(LiveActivity activity, Category category, boolean locked, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.category = category;
        this.locked = locked;
    }

    @Override
    public final Object invoke(Object choice) {
        CategoryRefreshTask task = new CategoryRefreshTask(((Integer) choice).intValue(), this.category, this.locked, this.activity);
        if (this.locked && !com.bumptech.glide.d_2.g) {
            com.bumptech.glide.d_2.y(this.activity, task);
        } else {
            task.invoke();
        }
        return Unit.INSTANCE;
    }
}
