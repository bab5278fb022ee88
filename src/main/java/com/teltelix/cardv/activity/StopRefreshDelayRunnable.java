package com.teltelix.cardv.activity;

// Stops the refresh view's loading after a completed request
class StopRefreshDelayRunnable implements Runnable {
    final MediaDetailCallback3 parent;

    StopRefreshDelayRunnable(MediaDetailCallback3 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Posted with a 500 ms delay from MediaDetailCallback3.handleComments.
        parent.activity.refreshView.stopLoadMore();
    }
}
