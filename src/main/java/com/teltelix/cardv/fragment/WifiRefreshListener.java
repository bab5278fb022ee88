/*
 * On a pull-down of the WebView refresh view, it calls ToogleWifiTool's toogleWifi with false and
 * the fragment held by the SetupRefreshRunnable stored in the field named fragment; pulling up
 * does nothing.
 */
package com.teltelix.cardv.fragment;

import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.teltelix.cardv.utils.ToogleWifiTool;

/**
 *下拉刷新时切换wifi
 */
class WifiRefreshListener implements PullToRefreshBase.OnRefreshListener2<WebView> {
    final SetupRefreshRunnable fragment;

    WifiRefreshListener(SetupRefreshRunnable paramSetupRefreshRunnable) {
        this.fragment = paramSetupRefreshRunnable;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<WebView> paramPullToRefreshBase) {
        ToogleWifiTool.getInstance().toogleWifi(false, this.fragment.fragment);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<WebView> paramPullToRefreshBase) {
    }
}
