// Plain stand-in for ExoPlayer's Timeline (a listener argument only).
package com.google.android.exoplayer2;

public class Timeline {
}
