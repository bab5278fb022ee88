// Plain stand-in for ExoPlayer's ExtractorMediaSource, under its obfuscated names.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.c_2;
import com.google.android.exoplayer2.upstream.n;

import java.io.IOException;

public class s implements MediaSource {

    /** ExtractorMediaSource.EventListener */
    public interface a_2 {
        /** onLoadError */
        void a(IOException error);
    }

    public s(Uri uri, n dataSourceFactory, c_2 extractorsFactory, Handler eventHandler, a_2 eventListener) {
    }
}
