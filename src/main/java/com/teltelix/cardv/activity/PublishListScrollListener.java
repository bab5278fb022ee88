package com.teltelix.cardv.activity;

import android.widget.AbsListView;

/**
 * Stops the inline video once its row has scrolled out of the visible range.
 */
class PublishListScrollListener implements AbsListView.OnScrollListener {
    final PublishListActivity activity;

    PublishListScrollListener(PublishListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!activity.isPlayingInRange(firstVisibleItem, visibleItemCount)) {
            activity.stopPlayback();
        }
    }
}
