package app.player;

import android.content.Intent;

import com.symelix.player.DetailActivity;
import com.symelix.player.PlayerActivity;
import com.symelix.player.SearchActivity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Click on a row of an item list, given the position and the item. Kind 1 is the player's channel
 * panel: the row plays and the panel closes. Kind 2 is a search result: a live channel plays with
 * the live results as the queue, a movie or series opens its details.
 */
public final class SelectionHandler implements Function2 {
    public final Object target;
    public final int kind;

    public SelectionHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object position, Object clicked) {
        Item item = (Item) clicked;
        switch (this.kind) {
            case 1: {
                PlayerActivity activity = (PlayerActivity) this.target;
                activity.hideChannelPanel();
                PlayerActivity.playChannel(activity, (Integer) position, null, false, 6);
                return Unit.INSTANCE;
            }
            default: {
                SearchActivity activity = (SearchActivity) this.target;
                if (item.kind == ItemKind.LIVE) {
                    ArrayList<Item> live = new ArrayList<>();
                    for (Item result : activity.adapter.items) {
                        if (result.kind == ItemKind.LIVE) {
                            live.add(result);
                        }
                    }
                    PlaybackLauncher.play(activity, live, live.indexOf(item), true);
                } else {
                    DetailActivity.pendingItem = item;
                    activity.startActivity(new Intent(activity, DetailActivity.class));
                }
                return Unit.INSTANCE;
            }
        }
    }
}
