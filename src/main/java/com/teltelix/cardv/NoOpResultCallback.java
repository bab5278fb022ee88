/*
 * Receives the reply to NetworkGet.begainRecording and discards it, so any reply, empty or not,
 * leads to no action.
 */
package com.teltelix.cardv;

import com.teltelix.cardv.callback.StringResultCallback;

//开始录制后
class NoOpResultCallback implements StringResultCallback {
    final RecordingStartCallback recordingStartCallback;

    NoOpResultCallback(RecordingStartCallback recordingStartCallback) {
        this.recordingStartCallback = recordingStartCallback;
    }

    @Override
    public void run(String result) {
    }
}
