package com.google.android.exoplayer2.extractor;

/** Plain stand-in for ExoPlayer's DefaultExtractorsFactory, under its obfuscated name. */
public class c_2 {
}
