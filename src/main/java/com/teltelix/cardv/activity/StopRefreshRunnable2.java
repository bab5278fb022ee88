package com.teltelix.cardv.activity;

/**
 * Runs refreshView.stopLoadMore() after the 500 ms delay set on error.
 */
class StopRefreshRunnable2 implements Runnable {
    final MediaDetailCallback2 callback;

    StopRefreshRunnable2(MediaDetailCallback2 callback2) {
        this.callback = callback2;
    }

    @Override
    public void run() {
        this.callback.activity.refreshView.stopLoadMore();
    }
}
