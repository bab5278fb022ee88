// Plain stand-in for ExoPlayer's Util, under its obfuscated names.
package com.google.android.exoplayer2.util;

import android.content.Context;

public class z {
    /** SDK_INT */
    public static final int a = Util.SDK_INT;

    /** getUserAgent */
    public static String a(Context context, String applicationName) {
        return Util.getUserAgent(context, applicationName);
    }
}
