// Plain stand-in for ExoPlayer's playback parameters (a listener argument only).
package com.google.android.exoplayer2;

public class PlaybackParameters {
}
