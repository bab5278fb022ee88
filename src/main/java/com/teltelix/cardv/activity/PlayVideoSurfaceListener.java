/*
 * Receives ExoPlayer video renderer events for the video player activity. It reacts only to size
 * changes, by resizing the surface frame, and ignores every other event.
 */
package com.teltelix.cardv.activity;

import android.view.Surface;

import com.google.android.exoplayer2.Format;

class PlayVideoSurfaceListener implements com.google.android.exoplayer2.video.VideoRendererEventListener {
    final ExoPlayVideoActivity activity;

    PlayVideoSurfaceListener(ExoPlayVideoActivity activity) {
        this.activity= activity;
    }
    @Override
    public void onVideoEnabled(com.google.android.exoplayer2.decoder.DecoderCounters counters) {

    }

    @Override
    public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {

    }

    @Override
    public void onVideoInputFormatChanged(Format format) {

    }

    @Override
    public void onDroppedFrames(int droppedFrames, long elapsedMs) {

    }

    @Override
    public void onVideoSizeChanged(int width, int height, int rotationDegrees, float pixelRatio) {
        // The aspect ratio is display width over height, with width scaled by pixelRatio. For
        // example, 1920x1080 at a ratio of 1.0 gives about 1.78. A height of 0 falls back to 1
        // instead of an infinite or NaN ratio.
        activity.mSurfaceFrameLayout.setAspectRatio(height == 0 ? 1 : (width * pixelRatio) / height);
    }

    @Override
    public void onRenderedFirstFrame(Surface surface) {

    }

    @Override
    public void onVideoDisabled(com.google.android.exoplayer2.decoder.DecoderCounters counters) {

    }
}
