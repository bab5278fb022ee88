/*
 * Receives the reply to the firmware update command that UploadResultHandler sends after a
 * successful upload, and checks whether the parsed Status equals "0".
 */
package com.teltelix.cardv.fragment;

import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.utils.XmlParserModel;

class FirmwareUpdateCallback implements StringResultCallback {
    final UploadResultHandler owner;

    FirmwareUpdateCallback(UploadResultHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run(String content) {
        XmlParserModel xmlParserModel = new XmlParserModel(content);
        if (xmlParserModel.getStatus().equals("0")) {
            //升级成功
        }
    }
}
