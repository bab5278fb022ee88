/*
 * Answers a pull-to-refresh on InteractionFragment by calling ToogleWifiTool with false and the
 * fragment, then reloading the interaction data. The other refresh callbacks do nothing.
 */
package com.teltelix.cardv.fragment;

import com.andview.refreshview.XRefreshView;
import com.teltelix.cardv.utils.ToogleWifiTool;

class InteractionRefreshListener implements XRefreshView.XRefreshViewListener {

	final InteractionFragment fragment;

	InteractionRefreshListener(InteractionFragment interactionFragment) {
		fragment = interactionFragment;
	}

	@Override
	public void onRefresh() {
		ToogleWifiTool.getInstance().toogleWifi(false, fragment);
		fragment.loadInteractionData();
	}

	@Override
	public void onLoadMore(boolean arg0) {

	}

	@Override
	public void onRelease(float arg0) {

	}

	@Override
	public void onHeaderMove(double currentTime, int refreshTime) {

	}
}
