/*
 * When a pull on the record grid enters the PULL_TO_REFRESH state, select mode is reset and
 * recordEmptyView is hidden, so the empty hint does not show during the pull; other states are
 * ignored.
 */
package com.teltelix.cardv.fragment;

import android.view.View;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.teltelix.cardv.widget.stickygridheaders.StickyGridHeadersGridView;

/**
 * 事件监听--下拉监听
 */
class ResGroupGridPullEventListener implements PullToRefreshBase.OnPullEventListener<StickyGridHeadersGridView> {
    final ResGroupFragment fragment;

    ResGroupGridPullEventListener(ResGroupFragment paramResGroupFragment) {
        this.fragment = paramResGroupFragment;
    }

    @Override
    public void onPullEvent(PullToRefreshBase<StickyGridHeadersGridView> paramPullToRefreshBase, PullToRefreshBase.State paramState, PullToRefreshBase.Mode paramMode) {
        if (paramState == PullToRefreshBase.State.PULL_TO_REFRESH) {
            this.fragment.resetSelectMode();
            this.fragment.recordEmptyView.setVisibility(View.GONE);
        }
    }
}
