/*
 * On pull-down, with dataType 0 it asks the fragment to refresh from the device; otherwise it
 * reloads local photos. Pull-up does nothing.
 */
package com.teltelix.cardv.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.teltelix.cardv.widget.stickygridheaders.StickyGridHeadersGridView;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<StickyGridHeadersGridView>{
	
	private final ResGroupFragment fragment;
	PullRefreshListener(ResGroupFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<StickyGridHeadersGridView> refreshView) {
		if (fragment.dataType == 0) {
			fragment.refreshDevice();
		} else {
			fragment.loadLocalPhotos();
			// The local branch closes the refresh immediately after loadLocalPhotos returns. The
			// device branch does not call onRefreshComplete here.
			fragment.pullRefreshPhotoView.onRefreshComplete();
		}
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<StickyGridHeadersGridView> refreshView) {

	}

}
