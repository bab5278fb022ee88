package com.google.android.exoplayer2.source;

/** Plain stand-in for ExoPlayer's TrackGroupArray (a listener argument only). */
public class TrackGroupArray {
}
