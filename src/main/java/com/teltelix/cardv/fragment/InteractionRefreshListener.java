package com.teltelix.cardv.fragment;

import com.andview.refreshview.XRefreshView;
import com.teltelix.cardv.utils.ToogleWifiTool;

class InteractionRefreshListener implements XRefreshView.c {

	final InteractionFragment fragment;

	InteractionRefreshListener(InteractionFragment interactionFragment) {
		fragment = interactionFragment;
	}

	@Override
	public void a() {
		ToogleWifiTool.getInstance().toogleWifi(false, fragment);
		fragment.loadInteractionData();
	}

	@Override
	public void a(boolean arg0) {

	}

	@Override
	public void a(float arg0) {

	}

	@Override
	public void a(double currentTime, int refreshTime) {

	}
}
