/*
 * Second step of a motion-detection change: when the stopRecording reply arrives it is ignored,
 * and the motion-detection command carrying the stored value is sent, with its reply going to
 * AutoRecordCallback.
 */
package com.teltelix.cardv.fragment;

import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.NetworkGet;

class MotionDetectionCallback implements StringResultCallback {
    final SettingsFragment owner;

    final int motionValue;

    MotionDetectionCallback(SettingsFragment owner, int motionValue) {
        this.owner = owner;
        this.motionValue = motionValue;
    }

    @Override
    public void run(String result) {
        // With motionValue 1 the request is Const.motionDetection followed by "1".
        NetworkGet.netword(this.owner.getActivity(), Const.motionDetection + this.motionValue, new AutoRecordCallback(this));
    }
}
