package com.teltelix.cardv.activity;

import com.andview.refreshview.XRefreshView;

/**
 * Refresh listener for XRefreshView. Tab 0 reloads through loadPublishData and any other tab reloads
 * the collection with reset true.
 */
class MyInfoRefreshListener implements XRefreshView.c {
    final MyInfoActivity activity;

    MyInfoRefreshListener(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
    }

    @Override
    public void a(boolean silent) {
        if (this.activity.currentTab == 0) {
            this.activity.loadPublishData();
        } else {
            this.activity.loadMoreCollection(true);
        }
    }

    @Override
    public void a(float direction) {
    }

    @Override
    public void a(double percent, int offsetY) {
    }
}
