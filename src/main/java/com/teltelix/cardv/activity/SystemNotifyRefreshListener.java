/*
 * Refresh listener whose only action is load-more: it adds one to pageIndex and asks the activity
 * to load that page. Pull-to-refresh, release and header moves are ignored.
 */
package com.teltelix.cardv.activity;

import com.andview.refreshview.XRefreshView;

class SystemNotifyRefreshListener implements XRefreshView.XRefreshViewListener {
    final SystemNotifyActivity activity;

    SystemNotifyRefreshListener(SystemNotifyActivity activity) {
        this.activity = activity;
    }

    public void onRefresh() {

    }

    public void onLoadMore(boolean z) {
        this.activity.pageIndex = this.activity.pageIndex + 1;
        this.activity.loadNotifyList();
    }

    public void onRelease(float f) {

    }

    public void onHeaderMove(double d, int i) {

    }
}
