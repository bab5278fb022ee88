// Plain stand-in for ExoPlayer's Format (a listener argument only).
package com.google.android.exoplayer2;

public class Format {
}
