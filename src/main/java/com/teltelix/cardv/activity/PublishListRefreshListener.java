/*
 * Starts a new load from PublishListActivity's refresh view. Pull-to-refresh sets isRefreshing
 * true and load-more sets it false before the same toogleWifi(false, activity) call, so the flag
 * records which gesture began the load. Release and header-move events are ignored.
 */
package com.teltelix.cardv.activity;

import com.andview.refreshview.XRefreshView;
import com.teltelix.cardv.utils.ToogleWifiTool;

class PublishListRefreshListener implements XRefreshView.XRefreshViewListener {
    final PublishListActivity activity;

    PublishListRefreshListener(PublishListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.isRefreshing = true;
        ToogleWifiTool tool = ToogleWifiTool.getInstance();
        tool.toogleWifi(false, this.activity);
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        this.activity.isRefreshing = false;
        ToogleWifiTool tool = ToogleWifiTool.getInstance();
        tool.toogleWifi(false, this.activity);
    }

    @Override
    public void onRelease(float direction) {
    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {
    }
}
