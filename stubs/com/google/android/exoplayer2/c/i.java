package com.google.android.exoplayer2.c;

/** Plain stand-in for ExoPlayer's TrackSelectionArray, under its obfuscated name. */
public class i {
}
