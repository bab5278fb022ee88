/*
 * Handles a tap on a row of the Wi-Fi list and decides how to connect to that network. If the
 * phone is already connected to that SSID, it sends a heartbeat when the gateway equals the device
 * address, or otherwise asks the user to pick the device network. In every other case it looks up
 * a saved configuration: unsaved networks and the target SSID from the arguments get a password
 * prompt, an index of -2 shows a hint to check Wi-Fi, and other saved networks get a dialog
 * offering a reconnect or a new password.
 */
package com.teltelix.cardv.fragment;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.teltelix.cardv.entity.WifiItemInfo;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.view.CustomerDialog;
import com.teltelix.cardv4g.R;

class WifiItemClickListener implements AdapterView.OnItemClickListener {
    final WifiSelectorFragment fragment;

    WifiItemClickListener(WifiSelectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // selectedSsid is stored on the fragment because PasswordInputHandler reads it later to
        // build the new configuration.
        fragment.selectedSsid = fragment.wifiItems.get(i).getSSID();
        String sid = fragment.wifiItems.get(i).getSSID();
        WifiItemInfo wifiItem = fragment.wifiItems.get(i);
        String currentSsid = fragment.wifiAdmin.getCurretnSSID();
        int state = fragment.getConnectState(fragment.activity);

        // 2: connected
        if (state == 2) {
            String s = fragment.wifiAdmin.geteWayIps();
            // Comparing against the tapped SSID means a tap on any other row, even while
            // connected, goes on to the configuration lookup below.
            if (currentSsid.equals(sid)) {
                if (s.equals(Const.deviceIp)) {
                    fragment.progressDialog = ProgressDialog.show(fragment.activity, null, fragment.getResources()
                            .getString(R.string.wifi_tip_connecting));
                    fragment.sendHeartBeat();
                } else {
                    Toast.makeText(fragment.activity, fragment.activity.getResources().getString(R.string.select_dv_wifi), Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }

        // Saved configurations hold the SSID in double quotes, so the lookup key is quoted: abc
        // becomes "abc".
        String ssid = "\"" + sid + "\"";
        int isConfigIndex = fragment.wifiAdmin.IsConfiguration(ssid);
        // Resets the counter that WifiStateReceiver2 uses to ignore the first DISCONNECTED
        // supplicant state of a new attempt.
        fragment.disconnectCount = 0;
        if (isConfigIndex != -1) {
            // The target SSID was forgotten in initView, so it is sent to the password prompt
            // ahead of the saved-configuration branches.
            if (fragment.targetSsid != null && sid.equals(fragment.targetSsid)) {
                fragment.showPasswordDialog();
            } else if (isConfigIndex == -2) {
                Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.confrim_wifi_open), Toast.LENGTH_SHORT).show();
            } else {
                fragment.passwordDialog = new CustomerDialog(fragment.activity);
                fragment.passwordDialog.build().setTitle(sid)
                        .setMessage(fragment.getResources().getString(R.string.wifi_connect_device))
                        .setCancelable(true)
                        .setPositiveButton(fragment.getResources().getString(R.string.wifi_reconnect),
                                new ReconnectListener(this, isConfigIndex))
                        .setNegativeButton(fragment.getResources().getString(R.string.wifi_password_again),
                                new PasswordDialogListener(this)).show();
            }
        } else {
            fragment.showPasswordDialog();
        }
    }
}
