package com.teltelix.cardv.activity;

// Stops the refresh view's loading after a failed request
class StopRefreshRunnable3 implements Runnable {
    final MediaDetailCallback3 parent;

    StopRefreshRunnable3(MediaDetailCallback3 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Posted with a 500 ms delay from MediaDetailCallback3.onError.
        parent.activity.refreshView.stopLoadMore();
    }
}
