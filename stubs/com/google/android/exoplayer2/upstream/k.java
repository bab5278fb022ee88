package com.google.android.exoplayer2.upstream;

/** Plain stand-in for ExoPlayer's DefaultBandwidthMeter, under its obfuscated name. */
public class k {
}
