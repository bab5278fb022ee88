/*
 * Handles the reply to a Wi-Fi connect command: it hides the progress dialog and, only on success,
 * asks the user to connect again.
 */
package com.teltelix.cardv.fragment;

import android.content.Intent;
import android.widget.Toast;

import com.teltelix.cardv.activity.WifiSelectActivity;
import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.utils.XmlParserModel;
import com.teltelix.cardv4g.R;

class WifiConnectCallback implements StringResultCallback {
    final SettingsFragment owner;

    WifiConnectCallback(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run(String content) {

        XmlParserModel xmlParserModel = new XmlParserModel(content);
        owner.progressDialog.hide();
        if (xmlParserModel.isResult()) {
            // On success the suppress-disconnect flag is raised on the application first, then the
            // toast asks the user to connect again.
            CarDvApplication.getInstance().setSuppressDisconnect(true);
            Toast.makeText(owner.getActivity(), R.string.wifi_connect_again, Toast.LENGTH_SHORT).show();
            // Before Nougat the app's own WifiSelectActivity opens with the fragment's wifiName as
            // "wifiNameKey"; otherwise the system Wi-Fi settings screen opens in a new task.
            if (CarDvApplication.instance.isPreNougat()) {
                Intent intent = new Intent(owner.getActivity(), WifiSelectActivity.class);
                intent.putExtra("wifiNameKey", owner.wifiName);
                owner.startActivity(intent);
            } else {
                Intent wifiSettingsIntent = new Intent("android.settings.WIFI_SETTINGS");
                wifiSettingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                owner.startActivity(wifiSettingsIntent);
            }
        }

    }
}
