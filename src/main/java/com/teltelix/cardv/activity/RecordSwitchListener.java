/*
 * Reacts to the settings screen's record switch. Each direction shows the progress indicator,
 * stores the requested state in DeviceSingleton and sends the start or stop request. That
 * request's callback later sets the final switch state.
 */
package com.teltelix.cardv.activity;

import android.view.View;

import com.teltelix.cardv.utils.DeviceSingleton;
import com.teltelix.cardv.utils.NetworkGet;
import com.teltelix.cardv.view.SwitchView;

class RecordSwitchListener implements SwitchView.SwitchListener {
    final SettingActivity activity;

    public void onSwitchOn(View view) {
        activity.progressHud7.show();
        DeviceSingleton.getSingleton().recordSwitchOn = true;
        NetworkGet.begainRecording(new RecordStartCallback2(this));
    }

    public void onSwitchOff(View view) {
        activity.progressHud7.show();
        DeviceSingleton.getSingleton().recordSwitchOn = false;
        NetworkGet.stopRecording(new RecordStopCallback(this));
    }

    RecordSwitchListener(SettingActivity settingactivity) {
        activity = settingactivity;
    }
}
