// Plain stand-in for ExoPlayer's Timeline, under its obfuscated name.
package com.google.android.exoplayer2;

public class v {
}
