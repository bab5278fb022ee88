/*
 * Receives the text typed in the password prompt and tries to join the selected network with it.
 * It adds a configuration for the selected SSID, built from the latest scan results. On success it
 * shows a connecting dialog and starts the connection poll only if the connect call succeeds,
 * dismissing the dialog otherwise.
 */
package com.teltelix.cardv.fragment;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.teltelix.cardv.view.CustomerDialog;
import com.teltelix.cardv4g.R;

class PasswordInputHandler implements CustomerDialog.TextInputCallback {
    final WifiSelectorFragment fragment;

    PasswordInputHandler(WifiSelectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onInput(String text) {
        fragment.password = text;
        if (fragment.password!=null) {
            int netId = fragment.wifiAdmin.AddWifiConfig(fragment.scanResults, fragment.selectedSsid, fragment.password);
            // A network id of -1 from AddWifiConfig is shown as a wrong password, and no
            // connecting dialog is opened in that case.
            if (netId!=-1) {
                fragment.progressDialog = ProgressDialog.show(fragment.activity, null, fragment.getResources()
                        .getString(R.string.wifi_tip_connecting));
                fragment.wifiAdmin.updateConfiguration();
                if (fragment.wifiAdmin.ConnectWifi(netId)) {
                    fragment.startQuery();
                } else {
                    fragment.progressDialog.dismiss();
                }
            }else {
                Toast.makeText(fragment.activity,fragment.getResources().getString(R.string.wifi_password_error),Toast.LENGTH_LONG).show();
            }
        }
    }
}
