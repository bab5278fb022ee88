// Plain stand-in for ExoPlayer's DefaultTrackSelector, under its obfuscated name.
package com.google.android.exoplayer2.c;

public class d {
    public d(a_2.a_3 trackSelectionFactory) {
    }
}
