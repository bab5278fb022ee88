/*
 * Sends the new Wi-Fi name to the device when its callback runs. If DeviceSingleton reports
 * recording, it instead dismisses the progress indicator and shows the operation notice. The name
 * is added to the command URL as the str parameter, and the reply goes to WifiNameResponseHandler.
 */
package com.teltelix.cardv.activity;

import android.net.Uri;
import android.widget.Toast;

import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.DeviceSingleton;
import com.teltelix.cardv.utils.NetworkGet;
import com.teltelix.cardv.utils.RequestConfigManager;
import com.teltelix.cardv4g.R;

import java.util.HashMap;

class WifiNameSender implements StringResultCallback {
    final SettingActivity activity;
    final String ssid;

    WifiNameSender(SettingActivity a, String s) {
        activity = a;
        ssid = s;
    }

    @Override
    public void run(String response) {
        if (DeviceSingleton.getSingleton().isRecording) {
            activity.progressHud7.dismiss();
            Toast.makeText(activity, activity.getResources().getString(R.string.operation_sep), Toast.LENGTH_SHORT).show();
        } else {
            HashMap<String, String> data = RequestConfigManager.getSingleton().exeCmd(Const.MODIFY_WIFINAME, null);
            String url = RequestConfigManager.getSingleton().urlValueAndkey(data);
            // Uri.encode percent-escapes the name, so "my car" is sent as "my%20car" and
            // characters such as & cannot split the query.
            NetworkGet.netword(activity, url + "&str=" + Uri.encode(ssid), new WifiNameResponseHandler(this));
        }
    }
}
