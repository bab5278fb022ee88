/*
 * Handles the device's reply to a motion detection change requested through
 * MotionDetectionCallback, reaching the settings fragment through owner.owner to hide its progress
 * dialog and set the motion switch.
 */
package com.teltelix.cardv.fragment;

import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.utils.DeviceSingleton;
import com.teltelix.cardv.utils.XmlParserModel;

class AutoRecordCallback implements StringResultCallback {
    final MotionDetectionCallback owner;

    AutoRecordCallback(MotionDetectionCallback owner) {
        this.owner = owner;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void run(String content) {
        owner.owner.progressDialog.hide();
        XmlParserModel xmlParserModel = new XmlParserModel(content);
        boolean result = xmlParserModel.isResult();
        // switch states: 4 = on, 1 = off
        if (result && !DeviceSingleton.getSingleton().isRecording) {
            DeviceSingleton.getSingleton().motion_detection = owner.motionValue;
            if (owner.motionValue == 1) {
                owner.owner.motionSwitch.setState(4);
            } else {
                owner.owner.motionSwitch.setState(1);
            }
            CarDvApplication.getInstance().autoStartRecording.startAutoRecord();

        } else {
            if (owner.motionValue == 1) {
                owner.owner.motionSwitch.setState(1);
            } else {
                owner.owner.motionSwitch.setState(4);
            }

            owner.owner.showModifyFailed();
        }
    }
}
