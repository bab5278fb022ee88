package com.google.android.exoplayer2;

/** Plain stand-in for ExoPlayer's PlaybackParameters, under its obfuscated name. */
public class n {
}
