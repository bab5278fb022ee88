/*
 * Maps the motion detection switch onto SettingsFragment.setMotionDetection: turning it on passes
 * 1 and turning it off passes 0.
 */
package com.teltelix.cardv.fragment;

import android.view.View;

import com.teltelix.cardv.view.SwitchView;

class ToggleListener implements SwitchView.SwitchListener {
    final SettingsFragment owner;

    ToggleListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSwitchOn(View v) {
        owner.setMotionDetection(1);
    }

    @Override
    public void onSwitchOff(View v) {
        owner.setMotionDetection(0);
    }
}
