// Plain stand-in for the libVLC 2.0 MediaPlayer: no decoding and nothing drawn. A media lasts
// LENGTH_MS on a clock of elapsed time that runs only while playing; a live stream has no length
// and no end. Events reach the listener on the main looper: Playing after play(), PositionChanged
// every TICK_MS while playing, EndReached at the end, and EncounteredError instead of Playing when
// a local file is missing. Attached views get onSurfacesCreated and, on play, a 1280x720 layout.
package org.videolan.libvlc;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MediaPlayer {
    static final long LENGTH_MS = 30000;
    static final long TICK_MS = 500;

    public static class Event {
        public static final int Playing = 260;
        public static final int EndReached = 265;
        public static final int EncounteredError = 266;
        public static final int PositionChanged = 268;

        public final int type;

        Event(int type) {
            this.type = type;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Vout vout = new Vout();
    private EventListener listener;
    private Media media;
    /** Time in ms when the clock last started or stopped. */
    private long time;
    /** Uptime when the clock started; -1 while it stands. */
    private long clockStart = -1;
    private boolean ended;
    private final Runnable tick = this::tick;

    public MediaPlayer(LibVLC libVLC) {
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    public void setMedia(Media media) {
        stop();
        this.media = media;
    }

    public Media getMedia() {
        return media;
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    /** Playing again after the end starts from the beginning. */
    public void play() {
        if (media == null || isPlaying()) {
            return;
        }
        if (media.isMissing()) {
            post(Event.EncounteredError);
            return;
        }
        if (ended) {
            ended = false;
            time = 0;
        }
        clockStart = SystemClock.uptimeMillis();
        post(Event.Playing);
        vout.newLayout();
        scheduleTick();
    }

    public void pause() {
        time = getTime();
        clockStart = -1;
        handler.removeCallbacks(tick);
    }

    public void stop() {
        pause();
        time = 0;
        ended = false;
    }

    public void release() {
        stop();
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    public boolean isPlaying() {
        return clockStart >= 0;
    }

    public long getTime() {
        if (clockStart < 0) {
            return time;
        }
        long now = time + SystemClock.uptimeMillis() - clockStart;
        return media.isLive() ? now : Math.min(LENGTH_MS, now);
    }

    public void setTime(long time) {
        long length = getLength();
        this.time = Math.max(0, length == 0 ? time : Math.min(length, time));
        ended = false;
        if (isPlaying()) {
            clockStart = SystemClock.uptimeMillis();
            handler.removeCallbacks(tick);
            scheduleTick();
        }
    }

    /** 0 for a live stream or without media. */
    public long getLength() {
        return media == null || media.isLive() ? 0 : LENGTH_MS;
    }

    public float getPosition() {
        long length = getLength();
        return length == 0 ? 0f : (float) getTime() / length;
    }

    public void setPosition(float position) {
        setTime((long) (position * getLength()));
    }

    private void scheduleTick() {
        long left = getLength() - getTime();
        handler.postDelayed(tick, getLength() == 0 ? TICK_MS : Math.min(TICK_MS, left));
    }

    private void tick() {
        if (getLength() > 0 && getTime() >= getLength()) {
            pause();
            ended = true;
            post(Event.EndReached);
            return;
        }
        post(Event.PositionChanged);
        scheduleTick();
    }

    private void post(final int type) {
        handler.post(() -> {
            if (listener != null) {
                listener.onEvent(new Event(type));
            }
        });
    }

    /** The video output: it only tells its callbacks about surfaces and the video size. */
    private class Vout implements IVLCVout {
        private final List<Callback> callbacks = new CopyOnWriteArrayList<>();
        private boolean attached;

        /** Nothing is drawn, so the view is not kept. */
        @Override
        public void setVideoView(SurfaceView videoView) {
        }

        @Override
        public void addCallback(Callback callback) {
            callbacks.add(callback);
        }

        @Override
        public void removeCallback(Callback callback) {
            callbacks.remove(callback);
        }

        @Override
        public void attachViews() {
            attached = true;
            handler.post(() -> {
                for (Callback callback : callbacks) {
                    callback.onSurfacesCreated(this);
                }
            });
        }

        @Override
        public void detachViews() {
            attached = false;
            for (Callback callback : callbacks) {
                callback.onSurfacesDestroyed(this);
            }
        }

        @Override
        public boolean areViewsAttached() {
            return attached;
        }

        @Override
        public void setWindowSize(int width, int height) {
        }

        void newLayout() {
            if (!attached) {
                return;
            }
            handler.post(() -> {
                for (Callback callback : callbacks) {
                    callback.onNewLayout(this, 1280, 720, 1280, 720, 1, 1);
                }
            });
        }
    }
}
