/*
 * Handles the reply to the motion detection command, reading the requested mode and the activity
 * from its sender. On success while not recording, it stores the mode in DeviceSingleton and sets
 * the switch to state 4 for mode 1, else 1, then restarts auto recording.
 */
package com.teltelix.cardv.activity;

import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.utils.DeviceSingleton;
import com.teltelix.cardv.utils.XmlParserModel;

class MotionDetectionResponseHandler implements StringResultCallback {
    final MotionDetectionSender sender;

    MotionDetectionResponseHandler(MotionDetectionSender s) {
        sender = s;
    }

    @Override
    public void run(String response) {
        sender.activity.progressHud7.dismiss();
        XmlParserModel xmlParser = new XmlParserModel(response);
        if (xmlParser.isResult() && !DeviceSingleton.getSingleton().isRecording) {
            DeviceSingleton.getSingleton().motion_detection = sender.detectionMode;
            sender.activity.motionSwitch.setState(sender.detectionMode == 1 ? 4 : 1);
            CarDvApplication.getInstance().autoStartRecording.startAutoRecord();
        } else {
            // On failure, or during recording, the switch gets the opposite state (mode 1 gives
            // state 1) and the failure message is shown.
            sender.activity.motionSwitch.setState(sender.detectionMode == 1 ? 1 : 4);
            sender.activity.showModifyFailed();
        }
    }
}
