/*
 * Drives paging for JiFenHistoryActivity: each load-more gesture raises pageIndex and calls
 * getGridView, and pull-to-refresh does nothing.
 */
package com.teltelix.cardv.activity;

import com.andview.refreshview.XRefreshView;

class PagingRefreshListener implements XRefreshView.XRefreshViewListener {
    final JiFenHistoryActivity activity;

    PagingRefreshListener(JiFenHistoryActivity activity) {
        this.activity = activity;
    }

    /**
     * Left empty; only onLoadMore(boolean) acts.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        // The index is raised before getGridView runs, so that call sees the next page number;
        // e.g. 1 becomes 2.
        ++activity.pageIndex;
        activity.getGridView();
    }

    @Override
    public void onRelease(float fraction) {
    }

    @Override
    public void onHeaderMove(double moveYHeight, int refresState) {
    }
}
