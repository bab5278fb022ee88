// Plain stand-in for ExoPlayer's playback error; the stand-in player never fails.
package com.google.android.exoplayer2;

public class ExoPlaybackException extends Exception {
}
