/*
 * Broadcast receiver through which the Wi-Fi selector follows system Wi-Fi events. Supplicant,
 * network state and signal broadcasts all end in updateWifiState, and repeated disconnects during
 * an attempt close the connecting dialog, with a password error if authentication failed.
 * Connectivity broadcasts check whether the Wi-Fi gateway equals the device address: on a match
 * the fragment is flagged, a host activity is finished when fromActivity is set and the dialog
 * closes; otherwise the dialog closes and the user may be told to pick the device network.
 */
package com.teltelix.cardv.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.widget.Toast;

import com.teltelix.cardv.FristMainActivity;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv4g.R;

class WifiStateReceiver2 extends BroadcastReceiver {
    final WifiSelectorFragment fragment;

    WifiStateReceiver2(WifiSelectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onReceive(Context context, Intent intent) {
        //wifi状态变化的广播接收器
        String action = intent.getAction();
        if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
            SupplicantState state = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
            int wiferror = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 0);
            // Once a network state broadcast has reported a connection, supplicant events only
            // refresh the view and cannot dismiss the dialog.
            if (fragment.connected.get() || !SupplicantState.isValidState(state)) {
                fragment.updateWifiState(null);
            } else {
                fragment.updateWifiState(WifiInfo.getDetailedStateOf(state));
                // Example, with disconnectCount set to 0 by a tap: the first DISCONNECTED raises
                // it to 1 and is otherwise ignored, and every later one dismisses the dialog, with
                // the password toast only when the error extra is an authentication error.
                if (state.toString().equals("DISCONNECTED")) {
                    if (fragment.disconnectCount < 1) {
                        fragment.disconnectCount++;
                    } else {
                        if (fragment.progressDialog != null) {
                            if (fragment.progressDialog.isShowing() && wiferror == WifiManager.ERROR_AUTHENTICATING) {
                                Toast.makeText(fragment.activity, fragment.getResources().getString(R.string.wifi_password_error), Toast.LENGTH_SHORT).show();
                            }
                            fragment.progressDialog.dismiss();
                        }
                    }
                }
            }
        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // Records the connection state that the supplicant branch above checks, then refreshes
            // the view.
            fragment.connected.set(info.isConnected());
            fragment.updateWifiState(info.getDetailedState());
        } else if (WifiManager.RSSI_CHANGED_ACTION.equals(action)) {
            fragment.updateWifiState(null);
        }

        // Reacts only when the network in the broadcast is connected and the Wi-Fi interface
        // itself reports connected.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            Log.i(fragment.logTag, "网络状态改变:" + wifiNetInfo.isConnected() + " 3g:" + (mobNetInfo != null && mobNetInfo.isConnected()));
            NetworkInfo tmpNet = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // The extra is null-checked because a connectivity broadcast can arrive without
            // network info.
            if (tmpNet != null) {
                Log.e("ConnDebug", "info.getTypeName()" + tmpNet.getTypeName());
                Log.e("ConnDebug", "getSubtypeName()" + tmpNet.getSubtypeName());
                Log.e("ConnDebug", "getState()" + tmpNet.getState());
                Log.e("ConnDebug", "getDetailedState()" + tmpNet.getDetailedState().name());
                Log.e("ConnDebug", "getDetailedState()" + tmpNet.getExtraInfo());
                Log.e("ConnDebug", "getType()" + tmpNet.getType());


                if (NetworkInfo.State.CONNECTED == tmpNet.getState()) {
                    if (wifiNetInfo.isConnected()) {
                        String not = fragment.wifiAdmin.geteWayIps();
                        Log.i(fragment.logTag, not);
                        // Equality of the gateway with Const.deviceIp is the only test, so any
                        // network whose gateway has that address counts as the device network.
                        if (not.equals(Const.deviceIp)) {
                            fragment.isDeviceGateway = true;

                            if (fragment.fromActivity) {
                                Activity activity = fragment.getActivity();
                                if (activity != null) {
                                    activity.finish();
                                }
                            }

                            if (fragment.progressDialog != null) {
                                fragment.progressDialog.dismiss();
                            }
                        } else {
                            if (fragment.progressDialog != null) {
                                fragment.progressDialog.dismiss();
                            }

                            // The hint toast appears only while the main activity reports page 1
                            // as current, so it does not show over other pages.
                            if (FristMainActivity.getCurrentPage() == 1) {
                                Toast.makeText(fragment.activity, fragment.activity.getResources().getString(R.string.select_dv_wifi), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } else if (NetworkInfo.State.DISCONNECTED == tmpNet.getState()) {

                }
            }
        }
    }
}
