/*
 * Final step of the record-start chain: whatever the reply, it resumes live playback and then
 * dismisses the progress overlay, reaching the fragment through startCallback.queryCallback.
 */
package com.teltelix.cardv.fragment;

import com.teltelix.cardv.callback.StringResultCallback;

/**
 * 此类是用于开始录像
 */
class RealTimeRecordStartResultCallback implements StringResultCallback {
    final RealTimeRecordStartCallback startCallback;

    RealTimeRecordStartResultCallback(RealTimeRecordStartCallback paramRealTimeRecordStartCallback) {
        this.startCallback = paramRealTimeRecordStartCallback;
    }

    @Override
    public void run(String paramString) {
        this.startCallback.queryCallback.fragment.startLivePlayback();
        this.startCallback.queryCallback.fragment.progressHud11.dismiss();
    }
}
