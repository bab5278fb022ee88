package com.google.android.exoplayer2;

/** Plain stand-in for ExoPlayer's DefaultLoadControl, under its obfuscated name. */
public class d {
}
