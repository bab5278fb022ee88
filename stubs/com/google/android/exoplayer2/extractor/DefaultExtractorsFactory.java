package com.google.android.exoplayer2.extractor;

/** Plain stand-in for ExoPlayer's extractors factory: the stand-in player parses nothing. */
public class DefaultExtractorsFactory {
}
