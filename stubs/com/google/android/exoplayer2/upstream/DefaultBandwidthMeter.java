package com.google.android.exoplayer2.upstream;

/** Plain stand-in for ExoPlayer's bandwidth meter: nothing is measured. */
public class DefaultBandwidthMeter {
}
