package com.google.android.exoplayer2.upstream;

import android.content.Context;

/** Plain stand-in for ExoPlayer's DefaultDataSourceFactory, under its obfuscated name. */
public class n {
    public n(Context context, String userAgent) {
    }
}
