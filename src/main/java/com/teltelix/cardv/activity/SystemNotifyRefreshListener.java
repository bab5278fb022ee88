package com.teltelix.cardv.activity;

import com.andview.refreshview.XRefreshView;

class SystemNotifyRefreshListener implements XRefreshView.c {
    final SystemNotifyActivity activity;

    SystemNotifyRefreshListener(SystemNotifyActivity activity) {
        this.activity = activity;
    }

    public void a() {

    }

    /**
     * Raises the page index before fetching, so the response handler sees the new page number.
     */
    public void a(boolean z) {
        this.activity.pageIndex = this.activity.pageIndex + 1;
        this.activity.loadNotifyList();
    }

    public void a(float f) {

    }

    public void a(double d, int i) {

    }
}
