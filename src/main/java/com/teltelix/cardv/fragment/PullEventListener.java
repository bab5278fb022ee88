/*
 * When a pull on the sticky grid reaches PULL_TO_REFRESH, this leaves select mode and hides the
 * pictures empty view. Other pull states are ignored.
 */
package com.teltelix.cardv.fragment;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.teltelix.cardv.widget.stickygridheaders.StickyGridHeadersGridView;

class PullEventListener implements PullToRefreshBase.OnPullEventListener<StickyGridHeadersGridView>{

	private final ResGroupFragment fragment;
	PullEventListener(ResGroupFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onPullEvent(PullToRefreshBase<StickyGridHeadersGridView> refreshView,
			PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
		if (state == PullToRefreshBase.State.PULL_TO_REFRESH) {
			fragment.resetSelectMode();
			fragment.picturesEmptyView.setVisibility(View.GONE);
		}
	}
}
