/*
 * Reply handler for the begin-recording request made by RecordStartCallback. run ignores the
 * result, so the recording reply is not checked.
 */
package com.teltelix.cardv.activity;

import com.teltelix.cardv.callback.StringResultCallback;

class NoOpCallback implements StringResultCallback {

    private final RecordStartCallback parentCallback;

    NoOpCallback(RecordStartCallback parentCallback) {
        this.parentCallback = parentCallback;
    }

    @Override
    public void run(String result) {

    }
}
