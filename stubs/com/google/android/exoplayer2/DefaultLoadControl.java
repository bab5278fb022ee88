package com.google.android.exoplayer2;

/** Plain stand-in for ExoPlayer's load control: the stand-in player loads nothing. */
public class DefaultLoadControl {
}
