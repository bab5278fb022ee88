// Plain stand-in for ExoPlayer's extractors factory: the stand-in player parses nothing.
package com.google.android.exoplayer2.extractor;

public class DefaultExtractorsFactory {
}
