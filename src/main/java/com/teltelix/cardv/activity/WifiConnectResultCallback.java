/*
 * Handles the device's reply to a request from the password screen by first closing the progress
 * dialog. On success it clears both password fields, shows a reconnect toast and moves to a Wi-Fi
 * screen; on failure it returns to the Wi-Fi selection screen. Every path finishes the password
 * activity.
 */
package com.teltelix.cardv.activity;

import android.content.Intent;
import android.provider.Settings;
import android.widget.Toast;

import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.utils.XmlParserModel;
import com.teltelix.cardv4g.R;

class WifiConnectResultCallback implements StringResultCallback {
    final WifiPassWordActivity activity;

    WifiConnectResultCallback(WifiPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(String response) {
        activity.progressHud10.dismiss();
        XmlParserModel mXmlParser = new XmlParserModel(response);
        if (mXmlParser.isResult()) {
            // The application is told to suppress disconnect handling before the screens change.
            CarDvApplication.getInstance().setSuppressDisconnect(true);
            activity.passwordView.setText("");
            activity.passwordAgainView.setText("");
            Toast.makeText(activity, activity.getResources().getString(R.string.wifi_connect_again), Toast.LENGTH_SHORT).show();
            // Before Nougat the app's own selection screen opens with the Wi-Fi name; on later
            // versions the system Wi-Fi settings open in a new task instead.
            if (CarDvApplication.instance.isPreNougat()) {
                Intent intent = new Intent(activity, WifiSelectActivity.class);
                intent.putExtra("wifiNameKey", activity.wifiName);
                activity.startActivity(intent);
                activity.finish();
            } else {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                activity.finish();
            }
        } else {
            Intent intent = new Intent(activity, WifiSelectActivity.class);
            intent.putExtra("wifiNameKey", activity.wifiName);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
