package com.teltelix.cardv.activity;

/**
 * Posted 500 ms after a failed detail request. It calls stopLoadMore() on refreshView.
 */
class StopRefreshRunnable implements Runnable {
    final MediaDetailCallback callback;

    StopRefreshRunnable(MediaDetailCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.refreshView.stopLoadMore();
    }
}
