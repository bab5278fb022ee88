/*
 * Drives load-more paging for NewPlayMediaDetailActivity. Only once headView exists does it
 * advance page and load; otherwise it just stops load-more. Refresh, header move and release do
 * nothing.
 */
package com.teltelix.cardv.activity;

import com.andview.refreshview.XRefreshView;

class PlayRefreshListener implements XRefreshView.XRefreshViewListener {
    final NewPlayMediaDetailActivity activity;

    PlayRefreshListener(NewPlayMediaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore(boolean b) {
        if (activity.headView != null) {
            // MediaDetailCallback3 rolls page back if this request fails or returns no comments.
            activity.page++;
            activity.loadMediaDetail();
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
