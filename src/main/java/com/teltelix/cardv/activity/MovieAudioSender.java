/*
 * Sends the movie audio command when its callback runs and ignores the incoming response.
 * audioMode is the value sent to the device and later stored. audioFlag only picks the switch
 * state in MovieAudioResponseHandler, which reads both fields and the activity back from this
 * object.
 */
package com.teltelix.cardv.activity;

import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.NetworkGet;
import com.teltelix.cardv.utils.RequestConfigManager;

import java.util.HashMap;

class MovieAudioSender implements StringResultCallback {
    final SettingActivity activity;
    final int audioMode;
    final int audioFlag;

    MovieAudioSender(SettingActivity a, int mode, int flag) {
        activity = a;
        audioMode = mode;
        audioFlag = flag;
    }

    @Override
    public void run(String response) {
        HashMap<String, String> data = RequestConfigManager.getSingleton().exeCmd(Const.MOVIE_AUDIO, audioMode + "");
        String url = RequestConfigManager.getSingleton().urlValueAndkey(data);
        NetworkGet.netword(activity, url, new MovieAudioResponseHandler(this));
    }
}
