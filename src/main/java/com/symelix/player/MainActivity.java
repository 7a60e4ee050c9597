/*
 * Runs the home screen of a TV-style player. On creation it loads preferences and the device
 * identity, starts an asynchronous status check, and checks for updates. showSubscription takes a
 * DeviceStatus and does one of two things: it shows an activation gate, or it picks the playlist
 * to use, stores it in AppState and builds the home tiles. Clicks on tiles go through
 * ItemClickListener, and navigateTo maps tile keys and the Menu key to other activities, a
 * playlist chooser or a refresh. Shared state lives in AppState and Prefs, and Prefs must be
 * initialised before either is read.
 */
package com.symelix.player;

import app.player.RunnableTask;

import app.player.AppState;
import app.player.DeviceStatus;
import app.player.DialogClickListener;
import app.player.FocusScaleListener;
import app.player.Identity;
import app.player.ActivityHooks;
import app.player.ItemClickListener;
import app.player.ListenerRegistry;
import app.player.LoadPlaylistInfo;
import app.player.Notice;
import app.player.Playlist;
import app.player.PlaylistOrPinAction;
import app.player.Prefs;
import app.player.StartupCheck;
import app.player.Tile;

import com.google.zxing.common.BitMatrix;

import kotlin.Result.Failure;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import app.player.ScreenHelpers;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.jvm.internal.Intrinsics;

import app.player.Device;
import app.player.Dialogs;

import kotlin.text.StringsKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import androidx.activity.ComponentActivity;

import kotlin.ResultKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class MainActivity extends ComponentActivity {
    /**
     * Container the tiles are inflated into; it is assigned in onCreate and emptied at the start
     * of every renderTiles call.
     */
    public LinearLayout tiles;
    /**
     * Assigned in onCreate; showActivationScreen reads its mac and key, so that method must not
     * run before onCreate has set this field.
     */
    public Identity identity;
    /**
     * Bound to the main looper, so posted tasks run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted in every onResume and removed in every onPause, so it is only queued while the
     * activity is in the foreground.
     */
    public final RunnableTask refreshTask = new RunnableTask(3, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Prefs must be initialised before anything reads Prefs.p, including
        // refreshStatus.
        Prefs.init(this);
        setContentView(R.layout.activity_main);
        // identity and tiles are assigned here, before refreshStatus below, because
        // showActivationScreen and renderTiles dereference them.
        identity = Device.identity(this);
        tiles = findViewById(R.id.tiles);
        ((TextView) findViewById(R.id.device)).setText(
                "MAC : " + identity.mac + "   ·   Clé : " + identity.key + "   ·   v3.4.0"
        );
        ActivityHooks.install(this, new ListenerRegistry(this, 0));
        refreshStatus();
        Device.checkForUpdates(this, LifecycleOwnerKt.getLifecycleScope(this), false);
    }

    /**
     * Shows the checking text in the status line at once, then runs StartupCheck as a coroutine in
     * the lifecycle scope, so the check is cancelled if the activity is destroyed; a second call
     * starts another check without cancelling the first.
     */
    public final void refreshStatus() {
        ((TextView) findViewById(R.id.spacer)).setText(getString(R.string.status_checking));
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartupCheck(this));
    }

    public final void showSubscription(DeviceStatus d) {
        TextView status = findViewById(R.id.spacer);
        // Only "active" and "trial" count as usable; every other value, including unknown ones,
        // takes the gate path below.
        boolean ok = d.status.equals("active") || d.status.equals("trial");
        // Precedence: active with lifetime first, then active or trial with the date part of
        // expireAt (its first 10 characters, so "YYYY-MM-DDThh:mm:ss" shows "YYYY-MM-DD", or
        // nothing when it is null), then blocked; anything else reads as expired.
        status.setText(d.status.equals("active") && d.lifetime ? "Abonnement : à vie"
                : d.status.equals("active") ? "Abonnement actif" + (d.expireAt != null ? " · jusqu'au " + StringsKt.take(d.expireAt, 10) : "")
                : d.status.equals("trial") ? "Essai gratuit" + (d.expireAt != null ? " · jusqu'au " + StringsKt.take(d.expireAt, 10) : "")
                : d.status.equals("blocked") ? "Appareil bloqué"
                : "Abonnement expiré");
        status.setTextColor(ok ? 0xFFFFFFFF : Color.parseColor("#FF6B6B"));

        if (!ok) {
            // A server message takes priority over the local fallback string.
            showActivationScreen("Activez votre appareil", d.message != null ? d.message : getString(R.string.error_inactive));
            return;
        }
        List pls = d.playlists;
        // A usable subscription with no playlists still gets the gate, but with the not-configured
        // text.
        if (pls.isEmpty()) {
            showActivationScreen("Ajoutez votre playlist", d.message != null ? d.message : getString(R.string.error_not_configured));
            return;
        }

        // Playlist enregistrée, sinon la playlist courante, sinon la première.
        Playlist chosen = null;
        // First pass: the playlist whose id equals the saved preference; with no saved id nothing
        // matches, since equals(null) is false.
        Iterator it = pls.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            if (((Playlist) next).id.equals(Prefs.p.getString("playlist", null))) {
                chosen = (Playlist) next;
                break;
            }
        }
        if (chosen == null) {
            // Second pass: the playlist matching AppState.current, so an in-memory choice survives
            // when the saved id is absent from the list.
            Iterator it2 = pls.iterator();
            while (true) {
                if (!it2.hasNext()) {
                    break;
                }
                Object next2 = it2.next();
                if (((Playlist) next2).id.equals(AppState.current != null ? AppState.current.id : null)) {
                    chosen = (Playlist) next2;
                    break;
                }
            }
            if (chosen == null) {
                // Last resort; the list cannot be empty here because of the earlier check.
                chosen = (Playlist) CollectionsKt.first(pls);
            }
        }
        // Example: current id "a" with url u1 and chosen id "a" with url u2 gives samePl true and
        // sameUrl false, so current is replaced and recent cleared. If both match, current keeps
        // its existing object and recent is kept.
        boolean samePl = Intrinsics.areEqual(AppState.current != null ? AppState.current.id : null, chosen.id);
        boolean sameUrl = samePl && Intrinsics.areEqual(AppState.current != null ? AppState.current.url : null, chosen.url);
        if (!samePl || !sameUrl) {
            AppState.current = chosen;
            AppState.recent.clear();
        }

        // Swaps the gate out for the home view, which showActivationScreen reverses.
        findViewById(R.id.gate).setVisibility(View.GONE);
        findViewById(R.id.home).setVisibility(View.VISIBLE);

        TextView banner = findViewById(R.id.banner);
        String msg = d.message;
        banner.setText(msg != null ? msg : "");
        // Hidden when the message is null or only whitespace.
        banner.setVisibility(msg == null || StringsKt.isBlank(msg) ? View.GONE : View.VISIBLE);

        TextView playlistName = findViewById(R.id.playlistName);
        playlistName.setText("Playlist : " + chosen.name);
        renderTiles(true);

        // Started after the name is set, with the same TextView and the chosen playlist.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadPlaylistInfo(playlistName, chosen));
    }

    /**
     * Rebuilds the tile row from scratch. full gives eight tiles; otherwise only refresh and
     * settings, which is all the gate screen offers. Each tile is handed to ItemClickListener.
     */
    public final void renderTiles(boolean full) {
        tiles.removeAllViews();
        for (Tile it : full ? CollectionsKt.listOf(new Tile[]{
                new Tile("live", "En direct", R.drawable.ic_tv),
                new Tile("movies", "Films", R.drawable.ic_movie),
                new Tile("series", "Séries", R.drawable.ic_series),
                new Tile("catchup", "Rediffusion", R.drawable.ic_history),
                new Tile("search", "Recherche", R.drawable.ic_search),
                new Tile("playlists", "Playlists", R.drawable.ic_playlist),
                new Tile("refresh", "Rafraîchir", R.drawable.ic_refresh),
                new Tile("settings", "Réglages", R.drawable.ic_settings),
        }) : CollectionsKt.listOf(new Tile[]{
                new Tile("refresh", "Rafraîchir", R.drawable.ic_refresh),
                new Tile("settings", "Réglages", R.drawable.ic_settings),
        })) {
            View view = getLayoutInflater().inflate(R.layout.item_tile, tiles, false);
            ((ImageView) view.findViewById(R.id.tileIcon)).setImageResource(it.icon);
            ((TextView) view.findViewById(R.id.tileLabel)).setText(it.label);
            // The scale listener wraps whatever focus listener the inflated view already had
            // instead of dropping it.
            View.OnFocusChangeListener previousListener = view.getOnFocusChangeListener();
            view.setOnFocusChangeListener(new FocusScaleListener(1.12f, previousListener));
            view.setOnClickListener(new ItemClickListener(this, 3, it));
            tiles.addView(view);
        }
        // Focuses the first tile so remote navigation starts there; the child is null only when no
        // tile was added.
        View firstChild = tiles.getChildAt(0);
        if (firstChild != null) {
            firstChild.requestFocus();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Menu key opens settings directly; every other key gets default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            navigateTo("settings");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pairs with the post in onResume, so no pending run of refreshTask stays queued while
        // paused.
        handler.removeCallbacks(refreshTask);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Queues the task on the main thread to run after onResume returns.
        handler.post(refreshTask);
    }

    /**
     * Dispatches on the string's hash, then confirms with equals, so an unknown key, or a
     * different string that shares a hash, does nothing. Keys come from the tiles in renderTiles
     * plus "settings" from onKeyDown.
     */
    public final void navigateTo(String which) {
        switch (which.hashCode()) {
            case -1865828127:
                if (which.equals("playlists")) {
                    // Uses the playlists from the last stored status; with no status the list is
                    // empty and only a toast is shown.
                    List pls = AppState.status != null ? AppState.status.playlists : null;
                    if (pls == null) {
                        pls = CollectionsKt.emptyList();
                    }
                    if (pls.isEmpty()) {
                        ScreenHelpers.toast(this, "Aucune playlist");
                        return;
                    }
                    // Index of the current playlist, or -1 when none matches, passed as the
                    // preselected row.
                    int checked = -1;
                    Iterator it = pls.iterator();
                    int index = 0;
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        if (((Playlist) it.next()).id.equals(AppState.current != null ? AppState.current.id : null)) {
                            checked = index;
                            break;
                        }
                        index++;
                    }
                    // Labels are built in the same order as pls, so a chosen index refers to the
                    // same entry in the pls handed to PlaylistOrPinAction.
                    ArrayList labels = new ArrayList(CollectionsKt.collectionSizeOrDefault(pls, 10));
                    Iterator plIt = pls.iterator();
                    while (plIt.hasNext()) {
                        labels.add(((Playlist) plIt.next()).name);
                    }
                    Dialogs.choose(this, "Choisir une playlist", labels, checked, new PlaylistOrPinAction(pls, this, 1));
                    return;
                }
                return;
            case -1068259517:
                if (which.equals("movies")) {
                    // Movies and series share VodActivity and are told apart by the "kind" extra.
                    startActivity(new Intent(this, VodActivity.class).putExtra("kind", "MOVIE"));
                    return;
                }
                return;
            case -906336856:
                if (which.equals("search")) {
                    startActivity(new Intent(this, SearchActivity.class));
                    return;
                }
                return;
            case -905838985:
                if (which.equals("series")) {
                    startActivity(new Intent(this, VodActivity.class).putExtra("kind", "SERIES"));
                    return;
                }
                return;
            case 3322092:
                if (which.equals("live")) {
                    startActivity(new Intent(this, LiveActivity.class));
                    return;
                }
                return;
            case 555760278:
                if (which.equals("catchup")) {
                    startActivity(new Intent(this, CatchupActivity.class));
                    return;
                }
                return;
            case 1085444827:
                if (which.equals("refresh")) {
                    // Clearing recent here resets it even when the new status keeps the same
                    // playlist and url, a case where showSubscription leaves it alone.
                    AppState.recent.clear();
                    refreshStatus();
                    ScreenHelpers.toast(this, "Actualisation…");
                    return;
                }
                return;
            case 1434631203:
                if (which.equals("settings")) {
                    startActivity(new Intent(this, SettingsActivity.class));
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Replaces home with the gate, showing identity details, the site, a QR code and the reduced
     * tile set. It is used both for unusable statuses and for usable ones without playlists.
     */
    public final void showActivationScreen(String title, String message) {
        findViewById(R.id.home).setVisibility(View.GONE);
        findViewById(R.id.gate).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.gateTitle)).setText(title);
        ((TextView) findViewById(R.id.mac)).setText("Adresse MAC : " + identity.mac);
        ((TextView) findViewById(R.id.key)).setText("Clé appareil : " + identity.key);
        // Strips the scheme so the site appears as a bare host.
        String origin = StringsKt.removePrefix("https://api.streambox.example", "https://");
        ((TextView) findViewById(R.id.gateMsg)).setText(
                message + "\n\nSite : " + origin + "  (ou scannez le QR code)\n\n"
                        + "Vous aviez l'ancienne Streambox ? Récupérez votre "
                        + "abonnement sur streambox.example/recuperer");
        ImageView qrView = findViewById(R.id.qr);
        // QR code noir sur blanc vers le site avec l'adresse MAC ; aucune image en cas d'échec.
        Object qr;
        try {
            // Encodes the site URL with the MAC as a query parameter.
            BitMatrix matrix = Device.qrCode("https://api.streambox.example/?mac=" + identity.mac);
            int height = matrix.getHeight();
            int width = matrix.getWidth();
            // One bitmap pixel per matrix cell, for example a 25 by 25 matrix gives a 25 by 25
            // bitmap, filled column by column.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            qr = bitmap;
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        } catch (Throwable e) {
            // Any throwable, including one from bitmap creation, is wrapped as a Failure instead
            // of propagating.
            qr = ResultKt.createFailure(e);
        }
        // On failure the image is set to null, which also clears any earlier QR code.
        qrView.setImageBitmap(qr instanceof Failure ? null : (Bitmap) qr);
        ((TextView) findViewById(R.id.playlistName)).setText("");
        renderTiles(false);
    }

    // Affiche la première notice pas encore vue (ordre inversé s'il y en a plusieurs).
    public final void showNotices(List notices) {
        List ordered;
        // An empty or single-item list is copied as is; longer lists are copied and reversed,
        // leaving the caller's list untouched, so [A, B, C] is scanned as C, B, A.
        if (notices.size() <= 1) {
            ordered = CollectionsKt.toList(notices);
        } else {
            ordered = CollectionsKt.toMutableList(notices);
            Collections.reverse(ordered);
        }
        Iterator it = ordered.iterator();
        Object notice = null;
        while (true) {
            if (!it.hasNext()) {
                notice = null;
                break;
            }
            Object next = it.next();
            Notice n = (Notice) next;
            Set emptySeen = SetsKt.emptySet();
            // The seen ids are reread from preferences for each notice, and a missing set counts
            // as empty.
            Set seen = Prefs.p.getStringSet("noticesSeen", emptySeen);
            if (seen == null) {
                seen = emptySeen;
            }
            if (!seen.contains(n.id)) {
                notice = next;
                break;
            }
        }
        final Notice n = (Notice) notice;
        // Nothing is shown when every notice has been seen or the activity is finishing, so no
        // dialog opens on a closing window.
        if (n == null || isFinishing()) {
            return;
        }
        // Not cancelable, so it closes only through OK; the click listener gets the notice, this
        // activity and the original, unreversed list.
        new AlertDialog.Builder(this, R.style.MatDialog).setTitle("📣 " + n.title).setMessage(n.body)
                .setCancelable(false).setPositiveButton("OK", new DialogClickListener(n, this, notices, 0)).show();
    }
}
