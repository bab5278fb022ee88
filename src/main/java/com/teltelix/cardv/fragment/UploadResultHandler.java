/*
 * Handler for upload results: when a message carries uploadFileResult true, it sends the firmware
 * update command, whose reply goes to FirmwareUpdateCallback.
 */
package com.teltelix.cardv.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.NetworkGet;

class UploadResultHandler extends Handler {
    final SettingsFragment owner;

    UploadResultHandler(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle bundle = msg.getData();
        // getBoolean returns false when the key is missing, so such a message sends nothing.
        boolean uploadFileResult = bundle.getBoolean("uploadFileResult");
        if (uploadFileResult) {
            NetworkGet.netword(owner.getActivity(), Const.firmwareUpdate, new FirmwareUpdateCallback(this));
        }
    }
}
