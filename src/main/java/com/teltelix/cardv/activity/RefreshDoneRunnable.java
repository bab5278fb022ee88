/*
 * Ends both the load-more and refresh animations of PublishListActivity's refresh view, so one
 * runnable serves after either gesture.
 */
package com.teltelix.cardv.activity;

class RefreshDoneRunnable implements Runnable {
    final MoreMediaCallback parent;

    RefreshDoneRunnable(MoreMediaCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.activity.refreshView.stopLoadMore();
        this.parent.activity.refreshView.stopRefresh();
    }
}
