// Plain stand-in for ijkplayer's IjkMediaPlayer: no natives, no decoding, nothing drawn.
// prepareAsync() reports onPrepared (a 1280x720 video) on the main looper, or onError when the
// source is a local file that does not exist. The position is a clock of elapsed time that runs
// only while started; a media lasts LENGTH_MS and then reports onCompletion, while an rtsp, rtp or
// udp stream is live and never completes.
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import java.io.File;

public class IjkMediaPlayer implements IMediaPlayer {
    static final long LENGTH_MS = 30000;
    /** ijkplayer's code for an unknown error. */
    private static final int MEDIA_ERROR_UNKNOWN = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private String path;
    private boolean prepared;
    /** Position in ms when the clock last started or stopped. */
    private long position;
    /** Uptime when the clock started; -1 while it stands. */
    private long clockStart = -1;
    private final Runnable completeTask = () -> {
        pause();
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion(this);
        }
    };

    public static void loadLibrariesOnce(IjkLibLoader libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    /** Info (buffering) is never reported, since nothing is loaded. */
    @Override
    public void setOnInfoListener(OnInfoListener listener) {
    }

    /** Nothing is drawn, so the surface is not kept. */
    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public void setDataSource(String path) {
        this.path = path;
    }

    @Override
    public void prepareAsync() {
        handler.post(() -> {
            String scheme = path.contains("://") ? path.substring(0, path.indexOf("://")) : null;
            boolean local = scheme == null || scheme.equals("file");
            if (local && !new File(scheme == null ? path : path.substring(7)).exists()) {
                if (onErrorListener != null) {
                    onErrorListener.onError(this, MEDIA_ERROR_UNKNOWN, 0);
                }
                return;
            }
            prepared = true;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(this);
            }
        });
    }

    @Override
    public void start() {
        if (!prepared || isPlaying()) {
            return;
        }
        clockStart = SystemClock.uptimeMillis();
        if (!isLive()) {
            handler.postDelayed(completeTask, Math.max(0, LENGTH_MS - position));
        }
    }

    @Override
    public void pause() {
        position = getCurrentPosition();
        clockStart = -1;
        handler.removeCallbacks(completeTask);
    }

    @Override
    public void stop() {
        pause();
        prepared = false;
    }

    @Override
    public void reset() {
        stop();
        handler.removeCallbacksAndMessages(null);
        position = 0;
        path = null;
    }

    @Override
    public void release() {
        reset();
        onPreparedListener = null;
        onCompletionListener = null;
        onErrorListener = null;
    }

    @Override
    public boolean isPlaying() {
        return clockStart >= 0;
    }

    @Override
    public long getCurrentPosition() {
        if (clockStart < 0) {
            return position;
        }
        long now = position + SystemClock.uptimeMillis() - clockStart;
        return isLive() ? now : Math.min(LENGTH_MS, now);
    }

    /** 0 before prepare and for a live stream. */
    @Override
    public long getDuration() {
        return prepared && !isLive() ? LENGTH_MS : 0;
    }

    @Override
    public int getVideoWidth() {
        return prepared ? 1280 : 0;
    }

    @Override
    public int getVideoHeight() {
        return prepared ? 720 : 0;
    }

    private boolean isLive() {
        return path.matches("(?i)(rtsp|rtp|udp)://.*");
    }
}
