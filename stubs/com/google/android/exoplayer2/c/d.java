package com.google.android.exoplayer2.c;

/** Plain stand-in for ExoPlayer's DefaultTrackSelector, under its obfuscated name. */
public class d {
    public d(a_2.a_3 trackSelectionFactory) {
    }
}
