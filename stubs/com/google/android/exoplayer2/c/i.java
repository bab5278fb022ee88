// Plain stand-in for ExoPlayer's TrackSelectionArray, under its obfuscated name.
package com.google.android.exoplayer2.c;

public class i {
}
