/*
 * Plays the current AppState queue item full screen and drives it from a remote. playChannel
 * starts an item: it saves the old position, moves AppState.queueIndex, hands the item to
 * PlayerHolder.play, then restores a saved position, applies the speed and shows the on-screen
 * title. onStart attaches a player from PlayerHolder.createPlayer and either keeps an already
 * running stream of the same item or calls playChannel. onStop saves the position, detaches the
 * view and releases the shared player unless a live item is finishing. dispatchKeyEvent maps
 * remote keys to channel changes, seeks, the channel panel, menus and resize, and delayed tasks on
 * one main-thread handler hide overlays.
 */
package com.symelix.player;

import app.player.ActionThunk;
import app.player.ActivityHooks;
import app.player.ActivityCallback;
import app.player.AppState;
import androidx.appcompat.app.AppCompatActivity;
import app.player.EpisodeAdapter;
import app.player.FocusRunnable;
import app.player.Item;
import app.player.ItemKind;
import app.player.MenuChoiceHandler;
import app.player.Option;
import app.player.PlayerClickListener;
import app.player.PlayerEventListener;
import app.player.PlayerTask;
import app.player.Prefs;
import app.player.SelectionHandler;
import app.player.TrackChoiceHandler;
import app.player.TrackSelectionAction;
import app.player.UpdateNowPlaying;
import app.player.ControllerListener;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.util.AppUtilsKt;

import playback.PlayerHolder;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import app.player.ScreenHelpers;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.player.Dialogs;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Full-screen player for the queue in AppState. The current item is AppState.queue
 * at AppState.queueIndex, and every method reads it through currentItem().
 */
public final class PlayerActivity extends AppCompatActivity {
    /**
     * resumePending and playbackOffset are cleared whenever playChannel starts an item's own
     * stream with a null url.
     */
    public boolean resumePending;
    public int playbackOffset;
    public int resizeMode;
    /**
     * Wall-clock end of the sleep timer in milliseconds, compared with System.currentTimeMillis()
     * in showOptionsMenu; 0 or less means no timer and gives the plain menu label.
     */
    public long sleepTimerEnd;
    public View channelPanel;
    public RecyclerView chList;
    public EpisodeAdapter chAdapter;
    public ExoPlayer player;
    public PlayerView playerView;
    public LinearLayout osdLayout;
    /**
     * Every delayed overlay task is posted on this main-looper handler, so onStop can cancel all
     * of them with one removeCallbacksAndMessages(null).
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Digits typed on the remote while a live item plays, appended one per key press and shown as
     * "Chaîne " followed by the digits.
     */
    public String channelDigits = "";
    public float playbackSpeed = 1.0F;
    /**
     * Queue index of the item played before the last channel change; -1 means none, which leaves
     * the menu entry out and makes playPreviousChannel show a toast.
     */
    public int previousChannel = -1;
    public final PlayerEventListener playerListener = new PlayerEventListener(this);
    /**
     * These tasks are scheduled with handler.postDelayed: index 0 after showNowPlaying (5 s), 2
     * when the channel panel opens or gets a key press (12 s), 3 after a channel digit (1.8 s).
     */
    public final PlayerTask hideOsdRunnable = new PlayerTask(this, 0);
    public final PlayerTask refreshRunnable = new PlayerTask(this, 1);
    public final PlayerTask hideChannelPanelRunnable = new PlayerTask(this, 2);
    /**
     * Key code of the last ACTION_DOWN this activity consumed; -1 means none, and the matching
     * ACTION_UP is swallowed and the field reset.
     */
    public int pendingKeyCode = -1;
    public final PlayerTask digitOsdRunnable = new PlayerTask(this, 3);

    /**
     * Returns null when queueIndex is outside the list, so callers must check before use.
     */
    public static Item currentItem() {
        return CollectionsKt.getOrNull(AppState.queue, AppState.queueIndex);
    }

    /**
     * True only when a current item exists and its kind is LIVE; an out-of-range queueIndex gives
     * false.
     */
    public static boolean isLive() {
        Item channel = currentItem();
        return (channel != null ? channel.kind : null) == ItemKind.LIVE;
    }

    // Bit 2 of flags selects the default url (null), bit 4 the default resume (false).
    // A null url plays the channel's own stream and records it as a new channel change.
    public static void playChannel(PlayerActivity activity, int index, String url, boolean resume, int flags) {
        // Example: flags 6 sets both bits, so switchChannel and playPreviousChannel play the
        // item's own url without resuming, while onStart's flags 2 forces the own url but keeps
        // the caller's resume value.
        if ((flags & 2) != 0) {
            url = null;
        }
        if ((flags & 4) != 0) {
            resume = false;
        }
        // An index outside the queue closes the player instead of playing anything.
        Item channel = CollectionsKt.getOrNull(AppState.queue, index);
        if (channel == null) {
            activity.finish();
        } else {
            // savePosition reads currentItem(), so it has to run before queueIndex is
            // overwritten, or the new channel's entry would be saved. Replays and alternate urls
            // leave previousChannel alone.
            if (url == null && index != AppState.queueIndex) {
                activity.savePosition();
                activity.previousChannel = AppState.queueIndex;
            }
            AppState.queueIndex = index;
            // Only a fresh start of the item's own stream clears the resume state; an alternate
            // url keeps resumePending and playbackOffset.
            if (url == null) {
                activity.resumePending = false;
                activity.playbackOffset = 0;
            }
            String source;
            if (url == null) {
                source = channel.url;
                // An item without its own url cannot play, so the screen closes, with queueIndex
                // already pointing at it.
                if (source == null) {
                    activity.finish();
                    return;
                }
            } else {
                source = url;
            }
            // The seek, speed and playWhenReady below act on this.player and are skipped while it
            // is null, as after onStop.
            PlayerHolder.play(activity, channel, source);
            Player exo = activity.player;
            if (exo != null) {
                // A saved position is restored only when resuming was requested, the item's own
                // stream plays and the item is not live; 0 or less means none saved. Example:
                // 1,500,000 ms seeks there and the toast says 25 min, since 1500000 / 60000 is 25
                // in integer division.
                if (resume && url == null) {
                    if (channel.kind != ItemKind.LIVE) {
                        long savedPos = Prefs.getPosition(channel);
                        if (savedPos > 0L) {
                            exo.seekTo(savedPos);
                            ScreenHelpers.toast(activity, "Reprise \u00e0 " + savedPos / 60000 + " min");
                        }
                    }
                }
                // The speed chosen on this screen carries over to each new item rather than
                // returning to 1.0.
                exo.setPlaybackParameters(new PlaybackParameters(activity.playbackSpeed));
                exo.setPlayWhenReady(true);
            }
            if (url == null) {
                // Only the item's own stream is added to recents; alternate urls are not.
                Prefs.addRecent(channel);
            }
            activity.showNowPlaying(channel);
            // With the external player another app shows it, so this screen has nothing to show.
            if (Prefs.isExternalPlayer()) {
                activity.finish();
            }
        }
    }

    public final void switchChannel(int delta) {
        int size = AppState.queue.size();
        if (size == 0) {
            return;
        }
        // The double modulo keeps negative steps in range: with 5 items at index 0, delta -1 gives
        // (-1 % 5 + 5) % 5 = 4, the last item, and delta 1 from index 4 gives 0.
        playChannel(this, ((AppState.queueIndex + delta) % size + size) % size, null, false, 6);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Breaking out of this block hands the key to the default dispatch.
        keyHandling: {
            // Only ACTION_DOWN is handled here. The matching ACTION_UP is swallowed further
            // down via pendingKeyCode.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                int keyCode = event.getKeyCode();
                // Panel visibility decides the whole path: while the panel is shown, keys are not
                // handled here and go to the default dispatch, and only the panel's hide timer is
                // restarted.
                int visibility = this.channelPanel.getVisibility();
                Handler handler = this.handler;
                if (visibility != View.VISIBLE) {
                    // The branch below runs only while the channel panel is hidden.
                    if (keyCode == KeyEvent.KEYCODE_LAST_CHANNEL) {
                        playPreviousChannel();
                    } else if (keyCode == KeyEvent.KEYCODE_MENU) {
                        showOptionsMenu();
                    } else if (keyCode == KeyEvent.KEYCODE_INFO || keyCode == KeyEvent.KEYCODE_GUIDE) {
                        Item channel = currentItem();
                        if (channel != null) {
                            showNowPlaying(channel);
                        }
                    } else {
                        // SETTINGS opens the menu, PROG_RED toggles the favorite, and PROG_GREEN
                        // cycles the resize mode.
                        if (keyCode != KeyEvent.KEYCODE_SETTINGS) {
                            if (keyCode == KeyEvent.KEYCODE_PROG_RED) {
                                Item channel = currentItem();
                                if (channel != null) {
                                    ScreenHelpers.toast(this, Prefs.toggleFavorite(channel) ? "Ajout\u00e9 aux favoris" : "Retir\u00e9 des favoris");
                                }
                            } else if (keyCode != KeyEvent.KEYCODE_PROG_GREEN) {
                                // Live and non-live items split here: live items get digit entry
                                // and channel zapping, others get 10 s seeking.
                                if (isLive()) {
                                    // KEYCODE_0 to KEYCODE_9 are consecutive, so keyCode -
                                    // KEYCODE_0 is the digit. Pressing 1 then 2 shows "Chaîne 12".
                                    // The 1.8 s timer restarts on each digit.
                                    if (KeyEvent.KEYCODE_0 <= keyCode && keyCode <= KeyEvent.KEYCODE_9) {
                                        this.channelDigits = this.channelDigits + (keyCode - KeyEvent.KEYCODE_0);
                                        ((TextView) findViewById(R.id.osdTitle)).setText("Cha\u00eene " + this.channelDigits);
                                        this.osdLayout.setVisibility(View.VISIBLE);
                                        handler.removeCallbacks(this.digitOsdRunnable);
                                        handler.postDelayed(this.digitOsdRunnable, 1800L);
                                    } else {
                                        // While the player controls are fully shown, the remaining
                                        // keys go to them instead of changing channel.
                                        if (this.playerView.isControllerFullyVisible()) {
                                            break keyHandling;
                                        }
                                        if (keyCode != KeyEvent.KEYCODE_ENTER) {
                                            if (keyCode != KeyEvent.KEYCODE_CHANNEL_UP) {
                                                if (keyCode != KeyEvent.KEYCODE_CHANNEL_DOWN) {
                                                    switch (keyCode) {
                                                        case KeyEvent.KEYCODE_DPAD_UP:
                                                            switchChannel(-1);
                                                            break;
                                                        case KeyEvent.KEYCODE_DPAD_DOWN:
                                                            switchChannel(1);
                                                            break;
                                                        case KeyEvent.KEYCODE_DPAD_LEFT:
                                                        case KeyEvent.KEYCODE_DPAD_CENTER:
                                                            showChannelPanel();
                                                            break;
                                                        case KeyEvent.KEYCODE_DPAD_RIGHT: {
                                                            Item channel = currentItem();
                                                            if (channel != null) {
                                                                showNowPlaying(channel);
                                                            }
                                                            break;
                                                        }
                                                        default:
                                                            // Keys with no mapping here are not consumed and
                                                            // reach the default dispatch.
                                                            break keyHandling;
                                                    }
                                                } else {
                                                    switchChannel(1);
                                                }
                                            } else {
                                                switchChannel(-1);
                                            }
                                        } else {
                                            showChannelPanel();
                                        }
                                    }
                                } else {
                                    // For non-live items, LEFT, RIGHT, REWIND and FAST_FORWARD
                                    // seek 10 s.
                                    if (this.playerView.isControllerFullyVisible()) {
                                        break keyHandling;
                                    }
                                    if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT) {
                                        if (keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) {
                                            if (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
                                                seekBy(-10000L);
                                            } else {
                                                if (keyCode != KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
                                                    break keyHandling;
                                                }
                                                seekBy(10000L);
                                            }
                                        } else {
                                            seekBy(10000L);
                                        }
                                    } else {
                                        seekBy(-10000L);
                                    }
                                }
                            } else {
                                cycleResizeMode();
                            }
                        } else {
                            showOptionsMenu();
                        }
                    }
                    // Each branch that reaches this point consumes the key, including those whose
                    // action did nothing because no item was current.
                    this.pendingKeyCode = event.getKeyCode();
                    return true;
                }
                // Any key press on the open panel pushes its 12 s hide timer back; the key itself
                // then falls through to the default dispatch.
                handler.removeCallbacks(this.hideChannelPanelRunnable);
                handler.postDelayed(this.hideChannelPanelRunnable, 12000L);
            }
        }
        // An ACTION_UP matching a consumed key-down is eaten, so the focused view does not receive
        // a key-up without its key-down.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == this.pendingKeyCode) {
            this.pendingKeyCode = -1;
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public final void applyResizeMode(boolean showToast) {
        int mode = this.resizeMode;
        // This maps the stored mode to media3 resize modes: 0 to FIT, 1 to FILL, 2 to ZOOM. The
        // toast labels below are indexed by the same value, so their order must match.
        this.playerView.setResizeMode(mode != 1 ? mode != 2 ? AspectRatioFrameLayout.RESIZE_MODE_FIT : AspectRatioFrameLayout.RESIZE_MODE_ZOOM : AspectRatioFrameLayout.RESIZE_MODE_FILL);
        // onCreate passes false so the stored mode is applied silently; cycleResizeMode passes
        // true to announce the new mode.
        if (showToast) {
            ScreenHelpers.toast(this, CollectionsKt.listOf(new String[]{"Ajust\u00e9", "Plein \u00e9cran (\u00e9tir\u00e9)", "Zoom"}).get(this.resizeMode));
        }
    }

    /**
     * trackType is a media3 track type, C.TRACK_TYPE_AUDIO or C.TRACK_TYPE_TEXT.
     */
    public final void showTrackPicker(int trackType) {
        ExoPlayer exo = this.player;
        if (exo == null) {
            return;
        }
        // Only groups of the requested type are kept; unsupported tracks inside them are skipped
        // below.
        Iterable<Tracks.Group> groups = exo.getCurrentTracks().getGroups();
        ArrayList<Tracks.Group> matching = new ArrayList<>();
        for (Tracks.Group element : groups) {
            if (element.getType() == trackType) {
                matching.add(element);
            }
        }
        ArrayList<Option> options = new ArrayList<>();
        if (trackType == C.TRACK_TYPE_TEXT) {
            // Subtitle pickers begin with an entry that turns subtitles off, so it is always first
            // in the list.
            ActionThunk disableAction = new ActionThunk(1, exo);
            options.add(new Option("D\u00e9sactiv\u00e9s", disableAction));
        }
        for (Tracks.Group group : matching) {
            int length = group.length;
            for (int i = 0; i < length; i++) {
                if (group.isTrackSupported(i)) {
                    Format format = group.getTrackFormat(i);
                    String label = format.label;
                    String language = format.language;
                    String channels = null;
                    String languageUpper;
                    if (language != null) {
                        languageUpper = language.toUpperCase(Locale.ROOT);
                    } else {
                        languageUpper = null;
                    }
                    int channelCount = format.channelCount;
                    if (channelCount > 0) {
                        channels = channelCount + "ch";
                    }
                    // The non-null parts are joined with " · ": a track with no label, language
                    // "fr" and 2 channels is listed as "FR · 2ch".
                    String title = CollectionsKt.joinToString(ArraysKt.filterNotNull(new String[]{label, languageUpper, channels}), " \u00b7 ", "", "", -1, "...", null);
                    if (StringsKt.isBlank(title)) {
                        // A track with no label, language or channel count gets a "Piste" fallback
                        // numbered from the current list size, which for subtitles counts the off
                        // entry.
                        title = AppUtilsKt.concatIntString(options.size() + 1, "Piste ");
                    }
                    TrackSelectionAction action = new TrackSelectionAction(exo, trackType, group, i);
                    options.add(new Option(title, action));
                }
            }
        }
        // A subtitle list holding only the off entry counts as empty, so no dialog opens and the
        // toast reports no subtitles instead.
        if (!options.isEmpty() && (trackType != C.TRACK_TYPE_TEXT || options.size() != 1)) {
            String dialogTitle = trackType == C.TRACK_TYPE_AUDIO ? "Piste audio" : "Sous-titres";
            ArrayList<String> labels = new ArrayList<>(options.size());
            for (Option option : options) {
                // Labels keep the order of options, and the same options list is handed to
                // TrackChoiceHandler.
                labels.add((String) option.label);
            }
            Dialogs.choose(this, dialogTitle, labels, -1, new TrackChoiceHandler(2, options));
            return;
        }
        ScreenHelpers.toast(this, trackType == C.TRACK_TYPE_AUDIO ? "Une seule piste audio" : "Aucun sous-titre disponible");
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Prefs is initialised before Prefs.getResize is read below.
        Prefs.init(this);
        // The display stays on during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_player);
        this.playerView = (PlayerView) findViewById(R.id.playerView);
        this.osdLayout = (LinearLayout) findViewById(R.id.osd);
        // resizeMode is loaded before applyResizeMode, which reads the field.
        this.resizeMode = Prefs.getResize();
        applyResizeMode(false);
        this.playerView.setShowSubtitleButton(true);
        ((ImageButton) findViewById(R.id.btnOptions)).setOnClickListener(new PlayerClickListener(this, 0));
        ((ImageButton) findViewById(R.id.btnResize)).setOnClickListener(new PlayerClickListener(this, 1));
        this.channelPanel = findViewById(R.id.channelPanel);
        this.chList = (RecyclerView) findViewById(R.id.chList);
        this.chAdapter = new EpisodeAdapter(null, new SelectionHandler(this, 1), null, null, 27);
        this.chList.setLayoutManager(new LinearLayoutManager(this));
        this.chList.setAdapter(this.chAdapter);
        ScreenHelpers.setUpForDpad(this.chList);
        ActivityCallback callback = new ActivityCallback(this, 1);
        ActivityHooks.install(this, callback);
        this.playerView.setControllerVisibilityListener(new ControllerListener(1, this));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // A player is created on every start; this.player is set here and cleared in onStop, so it
        // is non-null only between the two.
        ExoPlayer exo = PlayerHolder.createPlayer(this);
        this.player = exo;
        exo.addListener(this.playerListener);
        this.playerView.setPlayer(exo);
        Item channel = currentItem();
        Player active;
        boolean alreadyPlaying;
        // The shared player is reused only if it already holds this channel's key and is not idle.
        // Then playback continues without reloading.
        if (channel != null && Intrinsics.areEqual(PlayerHolder.playingKey, channel.key()) && (active = PlayerHolder.player) != null && active.getPlaybackState() != Player.STATE_IDLE) {
            alreadyPlaying = true;
        } else {
            alreadyPlaying = false;
        }
        if (alreadyPlaying) {
            exo.setPlayWhenReady(true);
            if (channel != null) {
                showNowPlaying(channel);
            }
        } else {
            // Otherwise the current item is started through playChannel: flags 2 forces its own
            // url, and the intent's "resume" extra, default true, decides whether a saved position
            // is restored.
            playChannel(this, AppState.queueIndex, null, getIntent().getBooleanExtra("resume", true), 2);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The position is saved before this.player is cleared, because savePosition returns early
        // without a player.
        savePosition();
        Player exo = this.player;
        if (exo != null) {
            exo.removeListener(this.playerListener);
        }
        this.playerView.setPlayer(null);
        // The shared player is released unless the screen is finishing on a live item; only then
        // does it stay in PlayerHolder with its key, so a later onStart can find the same key and
        // keep playing.
        if (!isFinishing() || !isLive()) {
            ExoPlayer shared = PlayerHolder.player;
            if (shared != null) {
                shared.release();
            }
            PlayerHolder.player = null;
            PlayerHolder.playingKey = null;
            PlayerHolder.currentSource = null;
        }
        this.player = null;
        // Clearing every handler callback cancels pending overlay and digit tasks so none runs
        // after the player is detached.
        this.handler.removeCallbacksAndMessages(null);
    }

    public final void cycleResizeMode() {
        // Cycles 0 to 1 to 2 and back to 0, stores the mode under "resize" in Prefs.p, then
        // applies it with a toast.
        int mode = this.resizeMode = (this.resizeMode + 1) % 3;
        Prefs.p.edit().putInt("resize", mode).apply();
        applyResizeMode(true);
    }

    public final void hideChannelPanel() {
        // The pending hide task is removed so it does not run later against a panel already hidden
        // or reopened.
        this.channelPanel.setVisibility(View.GONE);
        this.handler.removeCallbacks(this.hideChannelPanelRunnable);
    }

    public final void showOptionsMenu() {
        // No menu opens without a current item.
        Item currentItem = currentItem();
        if (currentItem == null) {
            return;
        }
        ArrayList<String> labels = CollectionsKt.arrayListOf(new String[]{"Piste audio", "Sous-titres", "Format d'image"});
        // Entries vary with the item: speed for non-live items; the channel list, plus the
        // previous channel when previousChannel is set, for live ones. The timer and favorite
        // entries come last, and MenuChoiceHandler receives this same labels list.
        if (!isLive()) {
            labels.add("Vitesse de lecture");
        }
        if (isLive()) {
            labels.add("Liste des cha\u00eenes");
            if (this.previousChannel >= 0) {
                labels.add("Cha\u00eene pr\u00e9c\u00e9dente");
            }
        }
        long end = this.sleepTimerEnd;
        String timerLabel;
        if (end > 0L) {
            // Remaining minutes round down and never go below 0: an end 5.5 minutes ahead shows 5
            // min, one already past shows 0 min.
            long remMin = (end - System.currentTimeMillis()) / 60000;
            timerLabel = "Minuterie de veille (" + (remMin >= 0L ? remMin : 0L) + " min)";
        } else {
            timerLabel = "Minuterie de veille";
        }
        labels.add(timerLabel);
        labels.add(Prefs.isFavorite(currentItem) ? "Retirer des favoris" : "Ajouter aux favoris");
        MenuChoiceHandler choiceHandler = new MenuChoiceHandler(labels, this, currentItem);
        Dialogs.choose(this, currentItem.name, labels, -1, choiceHandler);
    }

    public final void playPreviousChannel() {
        int size = AppState.queue.size();
        int index = this.previousChannel;
        // A stored index past the current queue end gives the toast. Playing it goes through
        // playChannel with a null url, which records the current index as the new previousChannel:
        // at 3 with previous 7 the key plays 7, and the next press returns to 3.
        if (index >= 0 && index < size) {
            playChannel(this, index, null, false, 6);
        } else {
            ScreenHelpers.toast(this, "Pas de cha\u00eene pr\u00e9c\u00e9dente");
        }
    }

    public final void savePosition() {
        Player exo = this.player;
        if (exo == null) {
            return;
        }
        Item ch = currentItem();
        if (ch == null) {
            return;
        }
        ItemKind channelKind = ch.kind;
        // Only movies and episodes store a position, passed to Prefs along with the duration; live
        // and other kinds are skipped.
        if (channelKind == ItemKind.MOVIE || channelKind == ItemKind.EPISODE) {
            Prefs.savePosition(ch, exo.getCurrentPosition(), exo.getDuration());
        }
    }

    public final void seekBy(long ms) {
        Player exo = this.player;
        if (exo == null) {
            return;
        }
        // The target is clamped to [0, duration]: at 5 s, seekBy(-10000) goes to 0. A negative
        // duration, which media3 reports when it is unknown, makes the upper bound 0.
        long pos = exo.getCurrentPosition() + ms;
        long dur = Math.max(0L, exo.getDuration());
        if (0L > dur) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + dur
                    + " is less than minimum 0.");
        }
        if (pos < 0L) {
            pos = 0L;
        } else if (pos > dur) {
            pos = dur;
        }
        exo.seekTo(pos);
        // The controller is shown after each seek so the new position is visible.
        this.playerView.showController();
    }

    public final void showNowPlaying(Item channel) {
        TextView tvOsdTitle = (TextView) findViewById(R.id.osdTitle);
        // Live items numbered above 0 get a prefix, e.g. num 12 puts "12  ·  " before the name;
        // episodes with extra text get it after three spaces.
        final String prefix = (channel.kind == ItemKind.LIVE && channel.num > 0) ? channel.num + "  \u00b7  " : "";
        tvOsdTitle.setText(prefix + channel.name + ((channel.extra == null || channel.kind != ItemKind.EPISODE) ? "" : "   " + channel.extra));
        TextView tvOsdExtra = (TextView) findViewById(R.id.osdExtra);
        ProgressBar pbProgress = (ProgressBar) findViewById(R.id.osdProgress);
        // The extra line and progress bar are cleared first so nothing from the previous item
        // remains; for live items they are handed to UpdateNowPlaying, launched in the lifecycle
        // scope.
        tvOsdExtra.setText("");
        pbProgress.setVisibility(View.GONE);
        this.osdLayout.setVisibility(View.VISIBLE);
        Handler handler = this.handler;
        handler.removeCallbacks(this.hideOsdRunnable);
        // The hide task is rescheduled, so the OSD stays 5 s after the latest call.
        handler.postDelayed(this.hideOsdRunnable, 5000L);
        if (channel.kind == ItemKind.LIVE) {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateNowPlaying(this, channel, tvOsdExtra, pbProgress));
        }
    }

    public final void showChannelPanel() {
        // The adapter is refilled from the queue each time the panel opens, and the current item's
        // key is marked selected, or null when there is none.
        this.chAdapter.setItems(AppState.queue);
        Item current = currentItem();
        this.chAdapter.setSelectedKey(current != null ? current.key() : null);
        ((TextView) findViewById(R.id.chPanelTitle)).setText("Cha\u00eenes  \u00b7  " + AppState.queue.size());
        this.channelPanel.setVisibility(View.VISIBLE);
        // The OSD and player controller are hidden while the panel is shown.
        this.osdLayout.setVisibility(View.GONE);
        this.playerView.hideController();
        int idx = AppState.queueIndex;
        this.chList.scrollToPosition(idx);
        // Focus is requested in a task posted on the list after the scroll request, not
        // immediately.
        this.chList.post(new FocusRunnable(idx, 2, this));
        Handler handler = this.handler;
        handler.removeCallbacks(this.hideChannelPanelRunnable);
        // The panel hides itself 12 s after opening unless a key press on it restarts the timer in
        // dispatchKeyEvent.
        handler.postDelayed(this.hideChannelPanelRunnable, 12000L);
    }
}
