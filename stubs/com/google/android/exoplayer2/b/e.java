// Plain stand-in for ExoPlayer's DecoderCounters, under its obfuscated name.
package com.google.android.exoplayer2.b;

public class e {
}
