/*
 * Handles the device's reply to the audio setting by updating the cached movie_audio and the
 * switch, and always resumes live playback at the end.
 */
package com.teltelix.cardv.fragment;

import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.utils.DeviceSingleton;
import com.teltelix.cardv.utils.XmlParserModel;

class RealTimeAudioSwitchResultCallback implements StringResultCallback {
    final RealTimeAudioSwitchCallback audioCallback;

    RealTimeAudioSwitchResultCallback(RealTimeAudioSwitchCallback paramRealTimeAudioSwitchCallback) {
        this.audioCallback = paramRealTimeAudioSwitchCallback;
    }

    @Override
    public void run(String paramString) {
        int b1 = 4;
        int b2 = 1;
        // The progress overlay is dismissed before the outcome is checked, so it closes on both
        // paths.
        this.audioCallback.fragment.progressHud11.dismiss();
        // Success needs both a positive parsed result and a device that is not recording; if
        // either fails, the failure path runs.
        if ((new XmlParserModel(paramString).isResult()) && (!DeviceSingleton.getSingleton().isRecording)) {
            DeviceSingleton.getSingleton().movie_audio = this.audioCallback.audioValue;
            // Sets state 1 when flag is not 1, otherwise 4. Failure uses the reverse, so flag 1
            // gives 4 on success and 1 on failure.
            this.audioCallback.fragment.audioSwitch.setSwitchState(this.audioCallback.flag != 1 ? 1 : b1);
            CarDvApplication.getInstance().autoStartRecording.startAutoRecord();
        } else {
            // 设置失败时恢复开关状态
            this.audioCallback.fragment.audioSwitch.setSwitchState(this.audioCallback.flag != 1 ? 4 : b2);
            this.audioCallback.fragment.showModifyFailed();
        }
        this.audioCallback.fragment.startLivePlayback();
    }
}
