/*
 * Refresh button handler of the Wi-Fi selector; it calls openWifiAndScan, which may start a
 * background scan thread.
 */
package com.teltelix.cardv.fragment;

import android.view.View;

class RefreshWifiListener implements View.OnClickListener {
    final WifiSelectorFragment fragment;

    RefreshWifiListener(WifiSelectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onClick(View v) {
        fragment.openWifiAndScan();
    }
}
