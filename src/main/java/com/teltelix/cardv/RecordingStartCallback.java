/*
 * Runs as the step after a successful connection check. A non-empty reply from the post-connect
 * job triggers NetworkGet.begainRecording, whose reply goes to NoOpResultCallback. A null or empty
 * reply ends the chain.
 */
package com.teltelix.cardv;

import android.text.TextUtils;

import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.utils.NetworkGet;

// 开始录制
class RecordingStartCallback implements StringResultCallback {
    final ConnectionCheckCallback checkCallback;
    RecordingStartCallback(ConnectionCheckCallback checkCallback) {
        this.checkCallback = checkCallback;
    }

    @Override
    public void run(String result) {
        if (!TextUtils.isEmpty(result)) {
            NetworkGet.begainRecording(new NoOpResultCallback(this));
        }
    }
}
