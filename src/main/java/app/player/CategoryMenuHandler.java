package app.player;

import com.symelix.player.LiveActivity;
import com.symelix.player.VodActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The category menu's choice ("Masquer cette catégorie" / lock toggle): kind 0 for the live
 * screen runs CategoryRefreshTask, kind 1 for the VOD screen runs VodCategoryRefreshTask, each with
 * the chosen index. locked is the category's lock state when the menu opened.
 */
public final class CategoryMenuHandler implements Function1 {
    public final Object activity;
    public final Category category;
    public final boolean locked;
    public final int kind;

    public CategoryMenuHandler(Object activity, Category category, boolean locked, int kind) {
        this.activity = activity;
        this.category = category;
        this.locked = locked;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object index) {
        int choice = ((Integer) index).intValue();
        Function0 task;
        switch (this.kind) {
            case 0:
                task = new CategoryRefreshTask(choice, this.category, this.locked, (LiveActivity) this.activity);
                break;
            default:
                task = new VodCategoryRefreshTask(choice, (VodActivity) this.activity, this.category, this.locked);
                break;
        }
        // A locked category changes only after the PIN, unless it was entered in this session.
        if (this.locked && !Dialogs.pinEntered) {
            Dialogs.askPin((android.app.Activity) this.activity, task);
        } else {
            task.invoke();
        }
        return Unit.INSTANCE;
    }
}
