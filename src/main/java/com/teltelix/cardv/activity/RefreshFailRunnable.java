/*
 * Ends both refresh animations and then shows the empty view, even when mediaList still holds
 * items from earlier pages.
 */
package com.teltelix.cardv.activity;

class RefreshFailRunnable implements Runnable {
    final MoreMediaCallback parent;

    RefreshFailRunnable(MoreMediaCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.activity.refreshView.stopLoadMore();
        this.parent.activity.refreshView.stopRefresh();
        this.parent.activity.refreshView.enableEmptyView(true);
    }
}
