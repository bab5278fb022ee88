/*
 * Network callback for FindCarActivity. Its onAvailable only runs the
 * ConnectivityManager.NetworkCallback default, so a network becoming available changes nothing in
 * the activity.
 */
package com.teltelix.cardv.activity;

import android.net.ConnectivityManager;
import android.net.Network;

class NetworkAvailableCallback extends ConnectivityManager.NetworkCallback {

    private final FindCarActivity activity;

    NetworkAvailableCallback(FindCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
    }
}
