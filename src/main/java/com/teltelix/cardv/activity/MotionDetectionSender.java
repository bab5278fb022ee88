/*
 * Sends the motion detection mode when its callback runs and ignores the incoming response. The
 * mode becomes the command value in RequestConfigManager's request map, which is turned into a URL
 * and fetched. MotionDetectionResponseHandler reads the mode and the activity back from this
 * object.
 */
package com.teltelix.cardv.activity;

import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.NetworkGet;
import com.teltelix.cardv.utils.RequestConfigManager;

import java.util.HashMap;

class MotionDetectionSender implements StringResultCallback {
    final SettingActivity activity;
    final int detectionMode;

    MotionDetectionSender(SettingActivity a, int mode) {
        activity = a;
        detectionMode = mode;
    }

    @Override
    public void run(String response) {
        HashMap<String, String> data = RequestConfigManager
                .getSingleton().exeCmd(Const.MOTION_DETECTION, detectionMode + "");
        String url = RequestConfigManager.getSingleton().urlValueAndkey(data);
        NetworkGet.netword(activity, url, new MotionDetectionResponseHandler(this));
    }
}
