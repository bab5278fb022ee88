/*
 * Connects the detail screen's pull-to-refresh view to paging. Only load-more does any work; the
 * refresh, release and header-move callbacks are empty.
 */
package com.teltelix.cardv.activity;

import com.andview.refreshview.XRefreshView;

class RefreshListener implements XRefreshView.XRefreshViewListener {
    final ExoMediaDetailActivity activity;

    RefreshListener(ExoMediaDetailActivity activity) {
        this.activity= activity;
    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore(boolean isSilence) {

        // When a header view exists, pageNumber is raised by one before requestMediaDetail, so
        // that request sees the next page. Otherwise the load-more spinner is stopped.
        if(activity.headView != null) {
            activity.pageNumber++;
            activity.requestMediaDetail();
        } else {
            activity.refreshView.stopLoadMore();
        }
    }


    @Override
    public void onRelease(float moveRatio) {

    }

    @Override
    public void onHeaderMove(double moveFraction, int silenceDuration) {

    }
}
