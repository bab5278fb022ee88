/*
 * Next step after ConnectCheckCallback's after-connect job. A non-empty reply starts recording on
 * the device, with NoOpCallback taking that reply. An empty reply ends the chain here.
 */
package com.teltelix.cardv.activity;

import android.text.TextUtils;

import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.utils.NetworkGet;

class RecordStartCallback implements StringResultCallback {

    private final ConnectCheckCallback parentCallback;

    RecordStartCallback(ConnectCheckCallback parentCallback) {
        this.parentCallback = parentCallback;
    }

    @Override
    public void run(String result) {
        if (!TextUtils.isEmpty(result)) {
            //启动录像
            NetworkGet.begainRecording(new NoOpCallback(this));
        }
    }
}
