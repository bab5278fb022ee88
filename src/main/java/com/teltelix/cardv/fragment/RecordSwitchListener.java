/*
 * Turns the record switch into start or stop recording requests: each side shows the progress
 * dialog, records the desired state in DeviceSingleton.recordSwitchOn and hands NetworkGet a
 * callback that updates the switch and hides the dialog.
 */
package com.teltelix.cardv.fragment;

import android.view.View;

import com.teltelix.cardv.utils.DeviceSingleton;
import com.teltelix.cardv.utils.NetworkGet;
import com.teltelix.cardv.view.SwitchView;

class RecordSwitchListener implements SwitchView.SwitchListener {
    final SettingsFragment owner;

    RecordSwitchListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSwitchOn(View button) {
        owner.progressDialog.show();
        // The flag is set before the request is sent and is not reset if the device rejects it.
        DeviceSingleton.getSingleton().recordSwitchOn = true;
        NetworkGet.begainRecording(new RecordStartCallback(this));
    }

    @Override
    public void onSwitchOff(View button) {
        owner.progressDialog.show();
        DeviceSingleton.getSingleton().recordSwitchOn = false;
        NetworkGet.stopRecording(new RecordStopCallback(this));

    }
}
