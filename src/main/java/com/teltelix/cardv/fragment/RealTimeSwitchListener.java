package com.teltelix.cardv.fragment;

import android.view.View;

import com.teltelix.cardv.view.SwitchView;

class RealTimeSwitchListener implements SwitchView.SwitchListener {
    final RealTimeFragment fragment;

    RealTimeSwitchListener(RealTimeFragment paramRealTimeFragment) {
        this.fragment = paramRealTimeFragment;
    }

    @Override
    public void toggleToOn(View paramView) {
        // On sends audio value 1 to switchAudio and off sends 0.
        this.fragment.switchAudio(1);
    }

    @Override
    public void toggleToOff(View paramView) {
        this.fragment.switchAudio(0);
    }
}
