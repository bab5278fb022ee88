// Plain stand-in for ExoPlayer's DefaultExtractorsFactory, under its obfuscated name.
package com.google.android.exoplayer2.extractor;

public class c_2 {
}
