/*
 * Forwards the switch view's toggles to the fragment. Switching on calls
 * stopRecordingWithProgress(1) and switching off calls it with 0, the same method for both
 * directions.
 */
package com.teltelix.cardv.fragment;

import android.view.View;

import com.teltelix.cardv.view.SwitchView;

class RealTimeSwitchListener implements SwitchView.SwitchListener {
    final RealTimeFragment fragment;

    RealTimeSwitchListener(RealTimeFragment paramRealTimeFragment) {
        this.fragment = paramRealTimeFragment;
    }

    @Override
    public void onSwitchOn(View paramView) {
        this.fragment.stopRecordingWithProgress(1);
    }

    @Override
    public void onSwitchOff(View paramView) {
        this.fragment.stopRecordingWithProgress(0);
    }
}
