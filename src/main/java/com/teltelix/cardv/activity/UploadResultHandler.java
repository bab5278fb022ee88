/*
 * Handler for the upload result message. When the message bundle holds uploadFileResult as true,
 * it requests Const.firmwareUpdate and passes the reply to FirmwareUpdateResponseHandler. A
 * missing key reads as false, so nothing is sent.
 */
package com.teltelix.cardv.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.NetworkGet;

class UploadResultHandler extends Handler {
    final SettingActivity activity;

    UploadResultHandler(SettingActivity a) {
        activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle bundle = msg.getData();
        boolean uploadSuccess = bundle.getBoolean("uploadFileResult");
        if (uploadSuccess) {
            NetworkGet.netword(activity, Const.firmwareUpdate, new FirmwareUpdateResponseHandler(this));
        }
    }
}
