/*
 * Acts on the photo capture reply using its parsed status. Status "0" counts as success, and any
 * other status shows the insert_sdcard message and resumes live playback.
 */
package com.teltelix.cardv.fragment;

import android.widget.Toast;

import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.utils.XmlParserModel;
import com.teltelix.cardv4g.R;

/**
 * 该类是用于实际拍照操作的回调
 */
class RealTimeCaptureResultCallback implements StringResultCallback {
    final RealTimeCaptureCallback captureCallback;

    RealTimeCaptureResultCallback(RealTimeCaptureCallback paramAnonymous2RealTimeCaptureCallback) {
        this.captureCallback = paramAnonymous2RealTimeCaptureCallback;
    }

    @Override
    public void run(String paramString) {
        // On success the method returns after switchToVideoMode and parseCaptureResult, which
        // receives the raw reply; the progress overlay is not dismissed on this path.
        if (new XmlParserModel(paramString).getStatus().equals("0")) {
            this.captureCallback.fragment.switchToVideoMode();
            this.captureCallback.fragment.parseCaptureResult(paramString);
            return;
        }
        Toast.makeText(this.captureCallback.fragment.activity, this.captureCallback.fragment.getResources().getString(R.string.insert_sdcard), Toast.LENGTH_SHORT).show();
        this.captureCallback.fragment.startLivePlayback();
        this.captureCallback.fragment.progressHud11.dismiss();
    }
}
