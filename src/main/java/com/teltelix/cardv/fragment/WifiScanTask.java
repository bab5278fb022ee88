/*
 * Background scan worker started by openWifiAndScan. It requests a scan, refreshes the saved
 * configurations and copies each current result with a non-empty SSID into the fragment's
 * scanResults. It then sends message 3 so that the main-thread handler rebuilds the list.
 */
package com.teltelix.cardv.fragment;

import android.net.wifi.ScanResult;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

class WifiScanTask implements Runnable {
    final WifiSelectorFragment fragment;

    WifiScanTask(WifiSelectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void run() {
        if (fragment.wifiItems == null) {
            fragment.wifiItems = new ArrayList<>();
        }
        if (fragment.scanLog == null) {
            fragment.scanLog = new StringBuffer();
        }

        fragment.wifiAdmin.startScan();
        fragment.wifiAdmin.updateConfiguration();
        List<ScanResult> results = fragment.wifiAdmin.getWifiList();

        // 更新wifi扫描结果列表
        if (fragment.scanResults == null) {
            fragment.scanResults = new ArrayList<>();
        }
        // A null result list leaves the previous scanResults untouched, so the following refresh
        // shows the old entries again.
        if (results != null) {
            fragment.scanResults.clear();
            for (int i = 0; i < results.size(); i++) {
                ScanResult result = results.get(i);
                // Hidden networks report an empty SSID and are dropped here, so they never reach
                // the list.
                if (TextUtils.isEmpty((result.SSID))) {
                    continue;
                } else {
                    fragment.scanResults.add(result);
                }
            }
        }
        // 3: refresh list
        fragment.mainHandler.sendEmptyMessage(3);
    }
}
