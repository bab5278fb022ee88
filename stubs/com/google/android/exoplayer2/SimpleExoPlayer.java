// Plain stand-in for ExoPlayer's SimpleExoPlayer: no decoding and nothing drawn. Every media lasts
// DURATION_MS on a clock of elapsed time that runs only while the player is READY and set to play.
// Preparing reaches BUFFERING, then READY (with a 1280x720 video size) BUFFERING_MS later, and the
// clock's end reaches ENDED, all posted on the main looper as a real player posts them.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements ExoPlayer {
    static final long DURATION_MS = 30000;
    static final long BUFFERING_MS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private VideoRendererEventListener videoListener;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private boolean prepared;
    /** Position in ms when the clock last started or stopped. */
    private long position;
    /** Uptime when the clock started; -1 while it stands. */
    private long clockStart = -1;

    private final Runnable readyTask = () -> {
        prepared = true;
        update(STATE_READY, playWhenReady);
        if (videoListener != null) {
            videoListener.onVideoSizeChanged(1280, 720, 0, 1f);
        }
    };
    private final Runnable bufferTask = () -> {
        update(STATE_BUFFERING, playWhenReady);
        handler.postDelayed(readyTask, BUFFERING_MS);
    };
    private final Runnable endTask = () -> update(STATE_ENDED, playWhenReady);

    SimpleExoPlayer() {
    }

    public void prepare(MediaSource mediaSource) {
        handler.removeCallbacks(bufferTask);
        handler.removeCallbacks(readyTask);
        position = 0;
        clockStart = -1;
        handler.post(bufferTask);
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void setVideoDebugListener(VideoRendererEventListener listener) {
        videoListener = listener;
    }

    /** Nothing is drawn, so the surface is not kept. */
    public void setVideoSurface(Surface surface) {
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        update(state, playWhenReady);
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /** A seek after the end makes the player READY again. */
    public void seekTo(long positionMs) {
        position = Math.max(0, Math.min(DURATION_MS, positionMs));
        clockStart = -1;
        update(state == STATE_ENDED ? STATE_READY : state, playWhenReady);
    }

    public void stop() {
        handler.removeCallbacks(bufferTask);
        handler.removeCallbacks(readyTask);
        update(STATE_IDLE, playWhenReady);
    }

    public void release() {
        position = getCurrentPosition();
        clockStart = -1;
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        videoListener = null;
        state = STATE_IDLE;
    }

    public long getDuration() {
        return prepared ? DURATION_MS : 0;
    }

    public long getCurrentPosition() {
        return clockStart < 0 ? position : Math.min(DURATION_MS, position + SystemClock.uptimeMillis() - clockStart);
    }

    /** The stand-in has the whole media at hand once prepared. */
    public long getBufferedPosition() {
        return getDuration();
    }

    /** Stops the clock, moves to the new state and restarts the clock if it runs there. */
    private void update(int newState, boolean newPlayWhenReady) {
        position = getCurrentPosition();
        boolean changed = newState != state || newPlayWhenReady != playWhenReady;
        state = newState;
        playWhenReady = newPlayWhenReady;
        handler.removeCallbacks(endTask);
        clockStart = -1;
        if (state == STATE_READY && playWhenReady) {
            clockStart = SystemClock.uptimeMillis();
            handler.postDelayed(endTask, DURATION_MS - position);
        }
        if (changed) {
            for (EventListener listener : listeners) {
                listener.onPlayerStateChanged(playWhenReady, state);
            }
        }
    }
}
