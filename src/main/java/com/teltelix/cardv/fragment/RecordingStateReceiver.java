/*
 * On every broadcast it receives, sets the record switch from DeviceSingleton.isRecording, 4 when
 * recording and 1 otherwise, ignoring the intent's action and extras.
 */
package com.teltelix.cardv.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.teltelix.cardv.utils.DeviceSingleton;

class RecordingStateReceiver extends BroadcastReceiver {
    final SettingsFragment owner;

    RecordingStateReceiver(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent data) {
        DeviceSingleton instance = DeviceSingleton.getSingleton();
        owner.recordSwitch.setState(
                instance.isRecording ? 4 : 1
        );
    }
}
