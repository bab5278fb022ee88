package com.google.android.exoplayer2.b;

/** Plain stand-in for ExoPlayer's DecoderCounters, under its obfuscated name. */
public class e {
}
