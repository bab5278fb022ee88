// Plain stand-in for ExoPlayerFactory, under its obfuscated names.
package com.google.android.exoplayer2;

import android.content.Context;

public class f {

    /** newSimpleInstance */
    public static t a(Context context, com.google.android.exoplayer2.c.d trackSelector, d loadControl) {
        return new t();
    }
}
