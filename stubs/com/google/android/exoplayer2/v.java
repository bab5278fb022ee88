package com.google.android.exoplayer2;

/** Plain stand-in for ExoPlayer's Timeline, under its obfuscated name. */
public class v {
}
