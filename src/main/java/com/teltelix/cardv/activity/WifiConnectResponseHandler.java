/*
 * Handles the device's reply after a Wi-Fi change and sends the user to reconnect. On success it
 * sets suppress-disconnect on the application and shows the reconnect message. It then opens the
 * system Wi-Fi settings, or WifiSelectActivity with the activity's wifiName when isPreNougat is
 * true. On failure it opens WifiSelectActivity the same way.
 */
package com.teltelix.cardv.activity;

import android.content.Intent;
import android.provider.Settings;
import android.widget.Toast;

import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.utils.XmlParserModel;
import com.teltelix.cardv4g.R;

class WifiConnectResponseHandler implements StringResultCallback {
    final SettingActivity activity;

    WifiConnectResponseHandler(SettingActivity a) {
        activity = a;
    }

    @Override
    public void run(String response) {
        XmlParserModel xmlParser = new XmlParserModel(response);
        // Dismissed before branching, so the progress indicator is closed on both success and
        // failure.
        activity.progressHud7.dismiss();
        if (xmlParser.isResult()) {
            CarDvApplication.getInstance().setSuppressDisconnect(true);
            Toast.makeText(activity, R.string.wifi_connect_again, Toast.LENGTH_SHORT).show();
            if (!CarDvApplication.instance.isPreNougat()) {
                Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                // Starts the system settings screen in a new task.
                wifiSettingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(wifiSettingsIntent);
            } else {
                Intent wifiIntent = new Intent(activity, WifiSelectActivity.class);
                wifiIntent.putExtra("wifiNameKey", activity.wifiName);
                activity.startActivity(wifiIntent);
            }
        } else {
            Intent wifiIntent = new Intent(activity, WifiSelectActivity.class);
            wifiIntent.putExtra("wifiNameKey", activity.wifiName);
            activity.startActivity(wifiIntent);
        }
    }
}
