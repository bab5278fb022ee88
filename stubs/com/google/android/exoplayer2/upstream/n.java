// Plain stand-in for ExoPlayer's DefaultDataSourceFactory, under its obfuscated name.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class n {
    public n(Context context, String userAgent) {
    }
}
