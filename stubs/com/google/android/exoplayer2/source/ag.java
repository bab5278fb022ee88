// Plain stand-in for ExoPlayer's TrackGroupArray, under its obfuscated name.
package com.google.android.exoplayer2.source;

public class ag {
}
