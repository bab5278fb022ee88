package com.teltelix.cardv.activity;

import android.view.Surface;

import com.google.android.exoplayer2.Format;

class PlayVideoSurfaceListener implements com.google.android.exoplayer2.video.f {
    final ExoPlayVideoActivity activity;

    PlayVideoSurfaceListener(ExoPlayVideoActivity activity) {
        this.activity= activity;
    }
    @Override
    public void a(com.google.android.exoplayer2.b.e counters) {

    }

    @Override
    public void a(String decoderName, long initializedTimestampMs, long initializationDurationMs) {

    }

    @Override
    public void a(Format format) {

    }

    @Override
    public void a(int droppedFrames, long elapsedMs) {

    }

    @Override
    public void a(int width, int height, int rotationDegrees, float pixelRatio) {
        // Height 0 falls back to ratio 1, avoiding a division by zero. Otherwise it uses float
        // math, e.g. 1920×1080 at pixelRatio 1.0 gives about 1.78.
        activity.mSurfaceFrameLayout.setAspectRatio(height == 0 ? 1 : (width * pixelRatio) / height);
    }

    @Override
    public void a(Surface surface) {

    }

    @Override
    public void b(com.google.android.exoplayer2.b.e counters) {

    }
}
