/*
 * Receives the device's reply to the firmware update request that UploadResultHandler sends after
 * a successful upload, and reads its status through XmlParserModel.
 */
package com.teltelix.cardv.activity;

import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.utils.XmlParserModel;

class FirmwareUpdateResponseHandler implements StringResultCallback {
    final UploadResultHandler owner;

    FirmwareUpdateResponseHandler(UploadResultHandler o) {
        owner = o;
    }

    @Override
    public void run(String response) {
        XmlParserModel xmlParser = new XmlParserModel(response);
        if (xmlParser.getStatus().equals("0")) {

        }
    }
}
