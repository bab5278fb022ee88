/*
 * Runnable that puts the pull to refresh web view of HD_FirstFragment into its refreshing state
 * when run.
 */
package com.teltelix.cardv.fragment;

class RefreshRunnable implements Runnable {
    final HD_FirstFragment owner;

    RefreshRunnable(HD_FirstFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.mPullRefreshWebView.setRefreshing(true);
    }
}
