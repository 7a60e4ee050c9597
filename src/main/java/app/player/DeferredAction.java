package app.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.DefaultAudioSink;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;
import androidx.media3.ui.PlayerView;

import com.symelix.player.PlayerActivity;

import java.util.Random;

/**
 * Generic posted task. Action picks both the call and how target and argument are cast, so each
 * pair must match its case.
 */
public final class DeferredAction implements Runnable {
    public final int action;
    public final Object target;
    public final Object argument;

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                PlayerActivity activity = (PlayerActivity) target;
                String channelUrl = (String) argument;
                int requestCode = PlayerActivity.REQUEST_CODE;
                // Replays the current channel index with the given URL.
                int index = PlayerState.currentIndex;
                PlayerActivity.playChannel$default(activity, index, channelUrl, false, 4);
                break;
            }
            case 1: {
                Context context = (Context) argument;
                // From API 28 an async main-thread handler is used. Older versions get a plain
                // handler on the same looper.
                Handler handler = Build.VERSION.SDK_INT >= 28 ? profileinstall.HandlerCompat.createAsync(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                // Random jitter on top of the fixed 5 s delay
                int jitter = new Random().nextInt(Math.max(1000, 1));
                // nextInt(1000) yields 0 to 999, so the delay falls between 5000 and 5999 ms.
                handler.postDelayed(new profileinstall.InstallRunnable(context, 0), jitter + 5000);
                break;
            }
            case 2:
                SimpleBasePlayer.p((SimpleBasePlayer)target, (media.Event)argument);
                break;
            case 3:
                NetworkTypeObserver.a((NetworkTypeObserver)target, (NetworkTypeObserver.Listener)argument);
                break;
            case 4:
                Util.b((media.Clock)target, (media.Event)argument);
                break;
            case 5:
                AudioRendererEventListener.EventDispatcher.l((AudioRendererEventListener.EventDispatcher)target, (String)argument);
                break;
            case 6:
                DefaultAudioSink.b((AudioSink.Listener)target, (AudioSink.AudioTrackConfig)argument);
                break;
            case 7:
                SphericalGLSurfaceView.b((SphericalGLSurfaceView)target, (SurfaceTexture)argument);
                break;
            case 8:
                PlayerView.a((PlayerView)target, (Bitmap)argument);
                break;
            case 9: {
                Runnable runnable = (Runnable) argument;
                tasks.Releaser releaser = (tasks.Releaser) target;
                // Release runs even if the runnable throws. The exception still propagates after
                // it.
                try {
                    runnable.run();
                } finally {
                    releaser.release();
                }

                break;
            }
            // Any action above 9 lands here, so target must be a FontCallback and argument a
            // Typeface.
            default:
                ((fonts.FontCallback) target).onFontLoaded((Typeface) argument);
        }

    }

    public DeferredAction(Object target, int action, Object argument) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }
}
