// Plain stand-in for ExoPlayer's AdaptiveTrackSelection, under its obfuscated name.
package com.google.android.exoplayer2.c;

import com.google.android.exoplayer2.upstream.k;

public class a_2 {

    /** AdaptiveTrackSelection.Factory */
    public static class a_3 {
        public a_3(k bandwidthMeter) {
        }
    }
}
