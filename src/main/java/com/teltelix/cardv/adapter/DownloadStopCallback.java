/*
 * Receives the reply to the request ImageLoadListener sends after a thumbnail fails to load. It
 * only writes a debug log line.
 */
package com.teltelix.cardv.adapter;

import android.util.Log;

import com.teltelix.cardv.callback.StringResultCallback;

class DownloadStopCallback implements StringResultCallback {
    final ImageLoadListener parent;
    DownloadStopCallback(ImageLoadListener _parent) {
        parent = _parent;
    }
    @Override
    public void run(String result) {
        Log.d("RecVideoGridAdapter", "stop ############################");
    }
}
