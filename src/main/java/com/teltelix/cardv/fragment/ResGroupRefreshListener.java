/*
 * Pull-down handler for the record view; pulling up does nothing. dataType 0 refreshes from the
 * device and does not call onRefreshComplete here, while any other type reloads locked videos and
 * closes pullRefreshRecordView's header right afterwards.
 */
package com.teltelix.cardv.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.teltelix.cardv.widget.stickygridheaders.StickyGridHeadersGridView;

/**
 * 刷新列表
 */
class ResGroupRefreshListener implements PullToRefreshBase.OnRefreshListener2<StickyGridHeadersGridView> {
    final ResGroupFragment fragment;

    ResGroupRefreshListener(ResGroupFragment paramResGroupFragment) {
        this.fragment = paramResGroupFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<StickyGridHeadersGridView> paramPullToRefreshBase) {
        if (this.fragment.dataType == 0) {
            this.fragment.refreshDevice();
        } else {
            this.fragment.loadLockedVideos();
            this.fragment.pullRefreshRecordView.onRefreshComplete();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<StickyGridHeadersGridView> paramPullToRefreshBase) {

    }
}
