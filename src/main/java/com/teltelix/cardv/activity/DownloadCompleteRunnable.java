/*
 * Dismisses the driving record progress HUD; GpsDownloadThread posts it to the activity's handler
 * once the downloaded file has been renamed.
 */
package com.teltelix.cardv.activity;

class DownloadCompleteRunnable implements Runnable {
    final GpsDownloadThread downloadThread;

    DownloadCompleteRunnable(GpsDownloadThread downloadThread) {
        this.downloadThread = downloadThread;
    }

    @Override
    public void run() {
        downloadThread.activity.progressHud.dismiss();
    }
}
