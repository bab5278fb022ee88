/*
 * Wraps an ijkplayer IMediaPlayer behind a FrameLayout that holds one full-size TextureView.
 * setVideoPath and resume both go through openVideo, which releases any earlier player, builds a
 * new IjkMediaPlayer with listeners that forward to the caller's, attaches the current Surface if
 * one exists and starts asynchronous preparation. Two flags coordinate the calls: prepared gates
 * every call into the player, and playRequested records a start() made before preparation so the
 * prepared callback can begin playback then. The Surface follows the TextureView's lifecycle and
 * is handed to whichever player exists when it appears or goes away.
 */
package com.lorletro.rtspplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Video widget over ijkplayer: a TextureView inside a FrameLayout. setVideoPath opens the stream
 * at once; start() before prepare starts it as soon as it is prepared. The caller loads the
 * native libraries (IjkMediaPlayer.loadLibrariesOnce).
 */
public class IjkVideoView extends FrameLayout implements TextureView.SurfaceTextureListener {
    private final TextureView textureView;
    /**
     * Created from the TextureView's SurfaceTexture when it becomes available and released when it
     * is destroyed; null in between, so openVideo attaches it only when present.
     */
    private Surface surface;
    private IMediaPlayer mediaPlayer;
    private String path;
    /**
     * True only from the player's onPrepared callback until the next release; every query or
     * control method checks it first, so none of them reach a player that is still preparing or
     * null.
     */
    private boolean prepared;
    /**
     * Set by start, cleared by pause, completion, error and release(true); release(false), used by
     * openVideo, keeps it so a pending start survives a reopen.
     */
    private boolean playRequested;
    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setVideoPath(String path) {
        this.path = path;
        // Opens at once, so calling this again tears down the current player and prepares a new
        // one for the new path.
        openVideo();
    }

    /** Restarts playback in place with a new URL (after a stop too: the caller switches to play it). */
    public void switchVideoPath(String path) {
        // setVideoPath keeps playRequested through its release(false), and start sets it anyway,
        // so the new player starts as soon as it is prepared.
        setVideoPath(path);
        start();
    }

    /** Reopens the last path, e.g. after the stream was released. */
    public void resume() {
        // Reuses the stored path; does nothing if no path was ever set.
        openVideo();
    }

    private void openVideo() {
        if (path == null) {
            return;
        }
        // Drops the previous player and resets prepared but keeps playRequested, so a start asked
        // for before the reopen still applies to the new player.
        release(false);
        mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                // Set before forwarding so the caller's listener can already read duration and
                // position through this view.
                prepared = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(mp);
                }
                // Honours a start() that arrived while the player was still preparing.
                if (playRequested) {
                    mp.start();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                // Completion and error clear the request so a later reopen does not start playing
                // unless start is called again.
                playRequested = false;
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(mp);
                }
            }
        });
        mediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                playRequested = false;
                // With no listener registered the error is reported as unhandled (false).
                return onErrorListener != null && onErrorListener.onError(mp, what, extra);
            }
        });
        mediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                return onInfoListener != null && onInfoListener.onInfo(mp, what, extra);
            }
        });
        // If the TextureView is not ready yet, onSurfaceTextureAvailable attaches the surface
        // later.
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // 1 = MEDIA_ERROR_UNKNOWN
            if (onErrorListener != null) {
                // The failed player stays in mediaPlayer with prepared false, so start, pause and
                // the getters do nothing until the next open or release.
                onErrorListener.onError(mediaPlayer, 1, 0);
            }
        }
    }

    public void start() {
        // Recorded even before preparation; onPrepared then performs the actual start.
        playRequested = true;
        if (prepared) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        playRequested = false;
        // The player is only paused when it is actually playing; the flag is cleared either way.
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    /** Position in ms. */
    public int getCurrentPosition() {
        // The player's long position is cast to int; milliseconds fit in an int up to about 24.8
        // days (2^31 ms).
        return prepared ? (int) mediaPlayer.getCurrentPosition() : 0;
    }

    /** Duration in ms, 0 before prepare. */
    public int getDuration() {
        return prepared ? (int) mediaPlayer.getDuration() : 0;
    }

    public void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        // Stopping then releasing with true also forgets any pending start.
        release(true);
    }

    /** Frees the player; clearTargetState also drops a pending start. */
    public void release(boolean clearTargetState) {
        if (mediaPlayer != null) {
            // Reset before release, then the field is nulled so later calls see no player.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        if (clearTargetState) {
            playRequested = false;
        }
    }

    /** The frame on screen, or null when nothing is shown. */
    public Bitmap getShortcut() {
        // Returns a bitmap of the texture's current content at the view's size, or null before the
        // surface exists.
        return textureView.isAvailable() ? textureView.getBitmap() : null;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // Also attaches the new surface to a player that was opened before the view was laid out.
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (mediaPlayer != null) {
            // The player is detached before the surface is released so it does not keep drawing
            // into a released surface.
            mediaPlayer.setSurface(null);
        }
        surface.release();
        surface = null;
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
