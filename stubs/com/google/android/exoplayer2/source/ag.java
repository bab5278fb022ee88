package com.google.android.exoplayer2.source;

/** Plain stand-in for ExoPlayer's TrackGroupArray, under its obfuscated name. */
public class ag {
}
