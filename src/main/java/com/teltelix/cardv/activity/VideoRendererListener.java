/*
 * Keeps the video frame's aspect ratio in step with the decoded video; every other renderer event
 * is ignored.
 */
package com.teltelix.cardv.activity;

import android.view.Surface;

import com.google.android.exoplayer2.Format;

/**
 * 视频播放器事件监听类
 */
class VideoRendererListener implements com.google.android.exoplayer2.video.VideoRendererEventListener {
    final ExoMediaDetailActivity activity;

    VideoRendererListener(ExoMediaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoEnabled(com.google.android.exoplayer2.decoder.DecoderCounters counters) {

    }

    @Override
    public void onVideoDecoderInitialized(String name, long time, long duration) {

    }

    @Override
    public void onVideoInputFormatChanged(Format format) {

    }

    @Override
    public void onDroppedFrames(int count, long elapsed) {

    }

    @Override
    public void onVideoSizeChanged(int width, int height, int rotation, float pixelWidthHeightRatio) {
        // The ratio is width times pixel aspect ratio divided by height, or 1 when height is 0 so
        // nothing is divided by zero. For example, 1920x1080 with square pixels gives about 1.78.
        activity.surfaceFrame.setAspectRatio(height == 0 ? 1 : (width * pixelWidthHeightRatio) / height);
    }

    @Override
    public void onRenderedFirstFrame(Surface surface) {

    }

    @Override
    public void onVideoDisabled(com.google.android.exoplayer2.decoder.DecoderCounters counters) {

    }

}
