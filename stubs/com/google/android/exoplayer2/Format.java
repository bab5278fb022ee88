package com.google.android.exoplayer2;

/** Plain stand-in for ExoPlayer's Format (a listener argument only). */
public class Format {
}
