/*
 * Handles the reply to the movie audio command. On success while not recording, it stores
 * audioMode in DeviceSingleton, sets the spare switch to 4 when audioFlag is 1 (else 1) and
 * restarts auto recording. Otherwise it sets the opposite state and shows the failure message.
 */
package com.teltelix.cardv.activity;

import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.utils.DeviceSingleton;
import com.teltelix.cardv.utils.XmlParserModel;

class MovieAudioResponseHandler implements StringResultCallback {
    final MovieAudioSender sender;

    MovieAudioResponseHandler(MovieAudioSender s) {
        sender = s;
    }

    @Override
    public void run(String response) {
        sender.activity.progressHud.dismiss();
        XmlParserModel xmlParser = new XmlParserModel(response);
        if (xmlParser.isResult() && !DeviceSingleton.getSingleton().isRecording) {
            DeviceSingleton.getSingleton().movie_audio = sender.audioMode;
            // The switch state is chosen from audioFlag, while the value stored above is
            // audioMode.
            sender.activity.spareSwitch.setState(sender.audioFlag == 1 ? 4 : 1);
            CarDvApplication.getInstance().autoStartRecording.startAutoRecord();
        } else {
            sender.activity.spareSwitch.setState(sender.audioFlag == 1 ? 1 : 4);
            sender.activity.showModifyFailed();
        }
    }
}
