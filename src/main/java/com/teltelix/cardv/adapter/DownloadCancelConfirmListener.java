/*
 * On confirm, stops the adapter's download service when one is set and busy, then clears the
 * stored stop-button view.
 */
package com.teltelix.cardv.adapter;

import android.view.View;

class DownloadCancelConfirmListener implements View.OnClickListener {
    final DownloadCancelClickListener parent;
    DownloadCancelConfirmListener(DownloadCancelClickListener _parent) {
        parent = _parent;
    }

    @Override
    public void onClick(View v) {
        if (parent.adapter.downloadService != null && !parent.adapter.downloadService.idle) {
            parent.adapter.downloadService.stopDownload();
        }
        // Cleared even when nothing was stopped, so the next cancel tap records a fresh view.
        parent.adapter.downloadingView = null;
    }
}
