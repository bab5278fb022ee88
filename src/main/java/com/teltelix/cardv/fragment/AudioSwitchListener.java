/*
 * Forwards the audio switch's toggles to SettingsFragment.setAudio, 1 for on and 0 for off; each
 * call stops recording before sending the change.
 */
package com.teltelix.cardv.fragment;

import android.view.View;

import com.teltelix.cardv.view.SwitchView;

class AudioSwitchListener implements SwitchView.SwitchListener {
    final SettingsFragment owner;

    AudioSwitchListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSwitchOn(View toggleView) {
        this.owner.setAudio(1);
    }

    @Override
    public void onSwitchOff(View toggleView) {
        this.owner.setAudio(0);
    }
}
