/*
 * Turns switch changes into motion detection requests: switching on calls applyMotionDetection
 * with 1, and switching off calls it with 0.
 */
package com.teltelix.cardv.activity;

import android.view.View;

import com.teltelix.cardv.view.SwitchView;

class RecordingSwitchListener implements SwitchView.SwitchListener {
    final SettingActivity activity;

    RecordingSwitchListener(SettingActivity a) {
        activity = a;
    }

    @Override
    public void onSwitchOn(View v) {
        activity.applyMotionDetection(1);
    }

    @Override
    public void onSwitchOff(View v) {
        activity.applyMotionDetection(0);
    }
}
