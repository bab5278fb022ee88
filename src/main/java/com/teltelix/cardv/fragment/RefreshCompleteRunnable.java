/*
 * Runnable that tells the given fragment's pull-to-refresh web view that refreshing has finished.
 */
package com.teltelix.cardv.fragment;

class RefreshCompleteRunnable implements Runnable {
    final HD_FirstFragment fragment;

    RefreshCompleteRunnable(HD_FirstFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void run() {
        fragment.mPullRefreshWebView.onRefreshComplete();
    }
}
