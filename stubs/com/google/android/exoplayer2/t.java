// Plain stand-in for ExoPlayer's SimpleExoPlayer, under its obfuscated name.
package com.google.android.exoplayer2;

public class t extends SimpleExoPlayer {
}
