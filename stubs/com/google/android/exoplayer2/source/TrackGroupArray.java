// Plain stand-in for ExoPlayer's TrackGroupArray (a listener argument only).
package com.google.android.exoplayer2.source;

public class TrackGroupArray {
}
