// Plain stand-in for ExoPlayer's VideoRendererEventListener, under its obfuscated names.
package com.google.android.exoplayer2.video;

import android.view.Surface;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.b.e;

public interface f {
    /** onVideoEnabled */
    void a(e counters);

    /** onVideoDecoderInitialized */
    void a(String decoderName, long initializedTimestampMs, long initializationDurationMs);

    /** onVideoInputFormatChanged */
    void a(Format format);

    /** onDroppedFrames */
    void a(int count, long elapsedMs);

    /** onVideoSizeChanged */
    void a(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

    /** onRenderedFirstFrame */
    void a(Surface surface);

    /** onVideoDisabled */
    void b(e counters);
}
