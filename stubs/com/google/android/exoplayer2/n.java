// Plain stand-in for ExoPlayer's PlaybackParameters, under its obfuscated name.
package com.google.android.exoplayer2;

public class n {
}
