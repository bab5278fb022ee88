package com.google.android.exoplayer2.trackselection;

/** Plain stand-in for ExoPlayer's TrackSelectionArray (a listener argument only). */
public class TrackSelectionArray {
}
