/*
 * On each broadcast it receives, sets the record switch to state 4 if DeviceSingleton reports
 * recording, otherwise to state 1. The intent's contents are not read.
 */
package com.teltelix.cardv.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.teltelix.cardv.utils.DeviceSingleton;

class RecordingStateReceiver extends BroadcastReceiver {
    final SettingActivity activity;

    RecordingStateReceiver(SettingActivity a) {
        activity = a;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.recordSwitch.setState(DeviceSingleton.getSingleton().isRecording ? 4 : 1);
    }
}
