package com.teltelix.cardv.activity;

/**
 * Posted 500 ms after any detail response. It calls stopLoadMore() on refreshView, just as
 * StopRefreshRunnable does.
 */
class StopRefreshDelayedRunnable implements Runnable {
    final MediaDetailCallback callback;

    StopRefreshDelayedRunnable(MediaDetailCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.refreshView.stopLoadMore();
    }
}
