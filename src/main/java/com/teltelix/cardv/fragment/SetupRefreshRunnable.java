/*
 * When run, installs a WifiRefreshListener built from this runnable on HD_FirstFragment's
 * pull-to-refresh WebView, then calls fragment.scheduleRefresh().
 */
package com.teltelix.cardv.fragment;

class SetupRefreshRunnable implements Runnable
{
    final HD_FirstFragment fragment;
    SetupRefreshRunnable(HD_FirstFragment fragment)
    {
      this.fragment=fragment;
    }
	 @Override
	public void run() {
			fragment.mPullRefreshWebView.setOnRefreshListener(new WifiRefreshListener(this));
			fragment.scheduleRefresh();
		}
	}
