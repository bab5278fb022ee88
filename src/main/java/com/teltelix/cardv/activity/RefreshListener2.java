/*
 * Drives load-more paging for NewMediaDetailActivity. Once headView exists it advances pageNumber
 * and calls loadDetail; without it, it only stops load-more.
 */
package com.teltelix.cardv.activity;

import com.andview.refreshview.XRefreshView;

class RefreshListener2 implements XRefreshView.XRefreshViewListener {
    final NewMediaDetailActivity activity;

    RefreshListener2(NewMediaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore(boolean b) {
        if (activity.headView != null) {
            // pageNumber is raised before loadDetail, so the request asks for the following page.
            activity.pageNumber++;
            activity.loadDetail();
        } else {
            activity.refreshView.stopLoadMore();
        }
    }

    @Override
    public void onHeaderMove(double v, int i) {

    }

    @Override
    public void onRelease(float v) {

    }
}
