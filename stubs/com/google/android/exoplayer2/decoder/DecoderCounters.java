// Plain stand-in for ExoPlayer's DecoderCounters (a listener argument only).
package com.google.android.exoplayer2.decoder;

public class DecoderCounters {
}
