package com.google.android.exoplayer2;

/** Plain stand-in for ExoPlayer's Timeline (a listener argument only). */
public class Timeline {
}
