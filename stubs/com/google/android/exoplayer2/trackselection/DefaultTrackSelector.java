package com.google.android.exoplayer2.trackselection;

/** Plain stand-in for ExoPlayer's track selector: the stand-in has one track. */
public class DefaultTrackSelector {
    public DefaultTrackSelector(AdaptiveTrackSelection.Factory trackSelectionFactory) {
    }
}
