/*
 * Main-thread handler that drives the Wi-Fi selector: message 1 is one step of the connection
 * poll, 2 opens Wi-Fi and scans, and 3 rebuilds the list from the scan results. The poll counts
 * down the fragment's remainingQueries, which startQuery resets. Each step that finds no
 * connection re-posts the query task, which schedules the next message 1 one second later.
 */
package com.teltelix.cardv.fragment;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.teltelix.cardv4g.R;

class ConnectStatusHandler extends Handler {
    final WifiSelectorFragment fragment;

    ConnectStatusHandler(WifiSelectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            // query connect status
            case 1:
                Log.v(fragment.logTag, "start query recLen:" + fragment.remainingQueries);

                // The decrement comes before the test, so with remainingQueries at 10, messages
                // bring it to 9 through 1 for nine state checks, and the tenth message reaches the
                // failure branch.
                fragment.remainingQueries--;
                if (fragment.remainingQueries > 0) {
                    int state = fragment.getConnectState(fragment.activity);

                    // 2: connected
                    if (state == 2) {
                        // Once connected, no further query is posted here, so the poll chain
                        // stops.
                        Log.v(fragment.logTag, "queryConnectStatus");
                    } else {
                        fragment.mainHandler.post(fragment.queryTask);
                    }
                } else {
                    if (fragment.progressDialog != null) {
                        fragment.progressDialog.dismiss();
                    }

                    // 3: connect failed
                    if (fragment.getConnectState(fragment.activity) == 3) {
                        Log.d(fragment.logTag, "connect failed");
                        Toast.makeText(fragment.activity, R.string.connect_device_failed, Toast.LENGTH_LONG).show();
                    } else {
                        // Any other final state, including still connecting or even connected, is
                        // reported as an unsupported device.
                        Toast.makeText(fragment.activity, R.string.unsupport_device, Toast.LENGTH_LONG).show();
                    }
                }
                break;
            // open wifi and scan
            case 2:
                fragment.openWifiAndScan();
                break;
            // refresh list
            case 3:
                fragment.refreshWifiList();
                break;

            default:
                break;
        }
    }
}
