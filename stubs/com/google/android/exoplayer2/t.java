package com.google.android.exoplayer2;

/** Plain stand-in for ExoPlayer's SimpleExoPlayer, under its obfuscated name. */
public class t extends SimpleExoPlayer {
}
