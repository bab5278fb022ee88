// Plain stand-in for ExoPlayer's load control: the stand-in player loads nothing.
package com.google.android.exoplayer2;

public class DefaultLoadControl {
}
