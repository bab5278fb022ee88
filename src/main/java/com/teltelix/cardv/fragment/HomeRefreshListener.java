/*
 * Runs the home list refresh. For a logged-in user it clears the selection and requests a new id;
 * on Wi-Fi it also points Const.host at the gateway and sends a heartbeat. Otherwise it stops the
 * refresh and shows the empty view.
 */
package com.teltelix.cardv.fragment;

import com.andview.refreshview.XRefreshView;
import com.teltelix.cardv.entity.PersonModel;
import com.teltelix.cardv.utils.Const;

/**
 * Refresh listener for the home list; only onRefresh() has a body.
 */
class HomeRefreshListener implements XRefreshView.XRefreshViewListener {
    final HomePageFragment homeFragment;

    HomeRefreshListener(HomePageFragment fragment) {
        homeFragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (PersonModel.getSingleton().isLogin()) {
            // Clearing selectedDevice lets BindDeviceListCallback apply the next server list,
            // since it ignores replies while a selected device has an id.
            homeFragment.selectedDevice = null;
            homeFragment.refreshView.enableEmptyView(false);
            homeFragment.requestNewUid();
            if (homeFragment.isWifiConnected()) {
                // The host becomes the DHCP gateway address followed by Const.portSuffix, so the
                // heartbeat and later calls built on Const.host go to that gateway.
                Const.host = homeFragment.getDhcpGateway(homeFragment.getActivity()) + Const.portSuffix;
                homeFragment.sendHeartBeat();
            } else {
                // Off Wi-Fi the bind flag is cleared, so the list callbacks may show the cached
                // record again.
                homeFragment.bindRequested = false;
            }
            return;
        }
        homeFragment.refreshView.stopRefresh();
        homeFragment.refreshView.enableEmptyView(true);
    }

    @Override
    public void onLoadMore(boolean isSilence) {
    }

    @Override
    public void onRelease(float moveYToBottom) {
    }

    @Override
    public void onHeaderMove(double lastTime, int refreshTime) {
    }
}
