/*
 * When a pull on the video view enters PULL_TO_REFRESH, select mode is reset and videoEmptyView is
 * hidden, so neither a selection nor the empty hint remains during the pull; other pull states
 * change nothing.
 */
package com.teltelix.cardv.fragment;

import android.view.View;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.teltelix.cardv.widget.stickygridheaders.StickyGridHeadersGridView;

/**
 * 下拉事件监听
 */
class ResGroupPullEventListener implements PullToRefreshBase.OnPullEventListener<StickyGridHeadersGridView> {
    final ResGroupFragment fragment;

    ResGroupPullEventListener(ResGroupFragment paramResGroupFragment) {
        this.fragment = paramResGroupFragment;
    }

    @Override
    public void onPullEvent(PullToRefreshBase<StickyGridHeadersGridView> paramPullToRefreshBase, PullToRefreshBase.State paramState, PullToRefreshBase.Mode paramMode) {
        if (paramState == PullToRefreshBase.State.PULL_TO_REFRESH) {
            this.fragment.resetSelectMode();
            this.fragment.videoEmptyView.setVisibility(View.GONE);
        }
    }
}
