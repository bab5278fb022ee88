/*
 * Tracks Wi-Fi changes for SettingsFragment: a state change is passed to handleDownloadSwitch, and
 * a network change stores the NetworkInfo extra in the fragment.
 */
package com.teltelix.cardv.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

class WifiStateReceiver extends BroadcastReceiver {
    final SettingsFragment owner;

    WifiStateReceiver(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Each broadcast replaces owner.filter with a new filter listing the three Wi-Fi actions;
        // supplicant changes match none of the branches below.
        owner.filter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
        owner.filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        owner.filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);

        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            // A missing state extra falls back to WIFI_STATE_UNKNOWN.
            owner.handleDownloadSwitch(intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN));
        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            owner.networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        }
    }
}
