/*
 * Pull-down on the WebView calls ToogleWifiTool.toogleWifi with false and passes HD_FirstFragment
 * as the callback. Pull-up is ignored.
 */
package com.teltelix.cardv.fragment;

import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.teltelix.cardv.utils.ToogleWifiTool;

class WifiRefreshListener2 implements PullToRefreshBase.OnRefreshListener2<WebView>{
	private final HD_FirstFragment fragment;
	
	WifiRefreshListener2(HD_FirstFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
		
		ToogleWifiTool.getInstance().toogleWifi(false, fragment);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
		
	}

}
