package com.google.android.exoplayer2;

/** Plain stand-in for ExoPlayer's playback error; the stand-in player never fails. */
public class ExoPlaybackException extends Exception {
}
