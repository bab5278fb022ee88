/*
 * Reacts to Wi-Fi state broadcasts: the disabled state calls the activity's getGridView and the
 * enabled state calls checkHeartBeat.
 */
package com.teltelix.cardv.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

/**
 * Wi-Fi switched off marks the recorder disconnected; switched on checks the connection again.
 */
class FeatureWifiStateReceiver extends BroadcastReceiver {
    final FeatureSelectActivity activity;

    FeatureWifiStateReceiver(FeatureSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra defaults to UNKNOWN, which, like the enabling and disabling states,
        // matches neither branch and is ignored.
        int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
        if (state == WifiManager.WIFI_STATE_DISABLED) {
            activity.getGridView();
        } else if (state == WifiManager.WIFI_STATE_ENABLED) {
            activity.checkHeartBeat();
        }
    }
}
