// Plain stand-in for ExoPlayer's DefaultBandwidthMeter, under its obfuscated name.
package com.google.android.exoplayer2.upstream;

public class k {
}
