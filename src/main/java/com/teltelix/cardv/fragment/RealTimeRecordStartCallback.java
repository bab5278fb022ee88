/*
 * Starts recording after the current-state query unless DeviceSingleton already reports recording;
 * the reply text is not examined.
 */
package com.teltelix.cardv.fragment;

import android.util.Log;

import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.utils.DeviceSingleton;
import com.teltelix.cardv.utils.NetworkGet;

class RealTimeRecordStartCallback implements StringResultCallback {
    final RealTimeQueryCallback queryCallback;

    RealTimeRecordStartCallback(RealTimeQueryCallback paramRealTimeQueryCallback) {
        this.queryCallback = paramRealTimeQueryCallback;
    }

    @Override
    public void run(String paramString) {
        if (!DeviceSingleton.getSingleton().isRecording) {
            Log.i("RealTimeFragment", "2001 begainRecording");
            // Returns here so live playback resumes and the overlay closes only once, in
            // RealTimeRecordStartResultCallback after the start request.
            NetworkGet.begainRecording(new RealTimeRecordStartResultCallback(this));
            return;
        }
        this.queryCallback.fragment.startLivePlayback();
        this.queryCallback.fragment.progressHud11.dismiss();
    }
}
