/*
 * Receives the reply to the request that the adapter's timeout handler sends, and ignores it,
 * since run has no body.
 */
package com.teltelix.cardv.adapter;

import com.teltelix.cardv.callback.StringResultCallback;

class DownloadNotifyCallback implements StringResultCallback {
    final RecVideoGridAdapter adapter;
    DownloadNotifyCallback(RecVideoGridAdapter _adapter) {
        adapter = _adapter;
    }
    @Override
    public void run(String result) {
    }
}
