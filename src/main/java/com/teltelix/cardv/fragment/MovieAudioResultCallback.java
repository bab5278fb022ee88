/*
 * Applies the device's reply to a movie audio change: hides the fragment's progress dialog, then
 * sets the audio switch to match the requested mode or puts it back.
 */
package com.teltelix.cardv.fragment;

import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.utils.DeviceSingleton;
import com.teltelix.cardv.utils.XmlParserModel;

class MovieAudioResultCallback implements StringResultCallback {
    final MovieAudioCallback owner;

    MovieAudioResultCallback(MovieAudioCallback owner) {
        this.owner = owner;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void run(String content) {

        owner.owner.progressDialog.hide();
        XmlParserModel xmlParserModel = new XmlParserModel(content);
        boolean result = xmlParserModel.isResult();
        // Success also needs the device not to be recording; then mode 1 shows the switch on (4),
        // any other mode off (1), and auto recording restarts.
        if (result && !DeviceSingleton.getSingleton().isRecording) {
            if (owner.mode == 1) {
                owner.owner.audioSwitch.setState(4);
            } else {
                owner.owner.audioSwitch.setState(1);
            }
            CarDvApplication.getInstance().autoStartRecording.startAutoRecord();
        } else {
            if (owner.mode == 1) {
                owner.owner.audioSwitch.setState(1);
            } else {
                owner.owner.audioSwitch.setState(4);
            }
            owner.owner.showModifyFailed();
        }
    }
}
