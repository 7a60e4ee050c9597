package app.player;

import androidx.media3.common.Player;

import com.symelix.player.LiveActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import playback.PlayerHolder;

// Callbacks de clic des adaptateurs. kind 0 = sélection d'une catégorie,
// 1 = options d'une catégorie (masquer/verrouiller), 2 = lecture d'une chaîne
// (ou plein écran si elle est déjà en cours), 3 = menu de la chaîne, 4 = infos EPG de la chaîne.
public final class ItemClickHandler implements Function2 {
    public final int kind;
    public final LiveActivity activity;
    public ItemClickHandler(LiveActivity activity, int kind) {
        this.kind = kind; this.activity = activity; }
    @Override
    public final Object invoke(Object pos, Object cat) {
    switch (kind) {
    case 0: {
        int n = ((Number) pos).intValue();
        Category c = (Category) cat;
        Intrinsics.checkNotNullParameter(c, "c");
        // A direct click always selects with enabled set to true.
        activity.selectCategory(n, c, true);
        return Unit.INSTANCE;
    }
    case 1: {
                    Category c = (Category) cat;
        Intrinsics.checkNotNullParameter(c, "c");
        // Special categories get no options menu.
        if (c.special) return Unit.INSTANCE;
        // The lock state chooses the second label and is passed to the handler, so the choice
        // toggles the right way.
        boolean locked = Prefs.isLocked(ItemKind.LIVE, c);
        List opts = CollectionsKt.listOf(new String[]{"Masquer cette catégorie",
                locked ? "Déverrouiller" : "Verrouiller (code PIN)"});
        Dialogs.choose(activity, c.name, opts, -1,
                new CategoryMenuHandler(activity, c, locked, 0));
        return Unit.INSTANCE;
    }
    case 2: {
        Item it = (Item) cat;
        Intrinsics.checkNotNullParameter(it, "it");
        // Clicking the channel already shown opens fullscreen only if the player holds that same
        // channel and is not STATE_IDLE: playChannel then opens the player without restarting
        // the stream. Otherwise the channel is played again.
        if (Intrinsics.areEqual(activity.currentItem != null ? activity.currentItem.key() : null, it.key())) {
            Player player = PlayerHolder.player;
            if (Intrinsics.areEqual(PlayerHolder.playingKey, it.key()) && player != null
                    && player.getPlaybackState() != Player.STATE_IDLE) {
                activity.playChannel(it); return Unit.INSTANCE;
            }
        }
        activity.playChannel(it);
        return Unit.INSTANCE;
    }
    case 3: {
        Item it = (Item) cat;
        Intrinsics.checkNotNullParameter(it, "it");
        activity.showMenu(it);
        return Unit.INSTANCE;
    }
    default: {
        Item it = (Item) cat;
        Intrinsics.checkNotNullParameter(it, "it");
        activity.showEpgInfo(it);
        return Unit.INSTANCE;
    }
    }
    }
}
