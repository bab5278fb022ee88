package com.google.android.exoplayer2;

/** Plain stand-in for ExoPlayer's playback parameters (a listener argument only). */
public class PlaybackParameters {
}
