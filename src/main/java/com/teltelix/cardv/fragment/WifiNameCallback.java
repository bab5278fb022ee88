/*
 * Chooses between the Wi-Fi bind flow and the cached list once the Wi-Fi name has been fetched.
 */
package com.teltelix.cardv.fragment;

import android.text.TextUtils;

import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.http.responsebean.BindDeviceModel;

class WifiNameCallback implements StringResultCallback {
    final HomePageFragment homeFragment;

    WifiNameCallback(HomePageFragment fragment) {
        homeFragment = fragment;
    }

    @Override
    public void run(String wifiName) {
        if (!TextUtils.isEmpty(wifiName)) {
            // A non-empty name starts the Wi-Fi flow. bindRequested stops the list callbacks from
            // showing the cached record, and a fresh model with the bound flag and the SSID from
            // getWifiSsid is created before device info is requested.
            homeFragment.bindRequested = true;
            homeFragment.selectedDevice = new BindDeviceModel();
            homeFragment.selectedDevice.setBindToServer(true);
            homeFragment.selectedDevice.setWifi_name(homeFragment.getWifiSsid());
            homeFragment.requestDeviceInfo();
            return;
        }
        // No Wi-Fi name: the flag is cleared and the cached record, if there is one, is shown.
        homeFragment.bindRequested = false;
        if (homeFragment.bindResponse != null) {
            homeFragment.showDeviceList(homeFragment.bindResponse.getRecords());
        }
    }
}
