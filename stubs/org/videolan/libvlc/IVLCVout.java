// Plain stand-in for libVLC's video output of one MediaPlayer (see MediaPlayer).
package org.videolan.libvlc;

import android.view.SurfaceView;

/**
 * SurfaceView only; libVLC also takes TextureView and Surface.
 */
public interface IVLCVout {

    interface Callback {
        void onNewLayout(IVLCVout vout, int width, int height, int visibleWidth, int visibleHeight, int sarNum,
                int sarDen);

        void onSurfacesCreated(IVLCVout vout);

        void onSurfacesDestroyed(IVLCVout vout);
    }

    void setVideoView(SurfaceView videoView);

    void addCallback(Callback callback);

    void removeCallback(Callback callback);

    void attachViews();

    void detachViews();

    boolean areViewsAttached();

    void setWindowSize(int width, int height);
}
