/*
 * Receives Wi-Fi broadcasts for the setting activity. A Wi-Fi state change passes the new state to
 * handleState, or WIFI_STATE_UNKNOWN when the extra is missing. A network state change stores the
 * NetworkInfo in the activity's networkInfo. Each call also rebuilds the activity's stateFilter
 * with three Wi-Fi actions; supplicant changes trigger nothing here.
 */
package com.teltelix.cardv.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

class WifiStateReceiver extends BroadcastReceiver {
    final SettingActivity activity;

    WifiStateReceiver(SettingActivity a) {
        activity = a;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        activity.stateFilter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
        activity.stateFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        activity.stateFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            activity.handleState(intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN));
        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            activity.networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        }
    }
}
