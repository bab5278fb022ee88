package com.teltelix.cardv.activity;

import com.andview.refreshview.XRefreshView;

/**
 * Refresh listener for XRefreshView. Tab 0 reloads through loadPublishData and any other tab reloads
 * the collection with reset true.
 */
class MyInfoRefreshListener implements XRefreshView.XRefreshViewListener {
    final MyInfoActivity activity;

    MyInfoRefreshListener(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore(boolean silent) {
        if (this.activity.currentTab == 0) {
            this.activity.loadPublishData();
        } else {
            this.activity.loadMoreCollection(true);
        }
    }

    @Override
    public void onRelease(float direction) {
    }

    @Override
    public void onHeaderMove(double percent, int offsetY) {
    }
}
