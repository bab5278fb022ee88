/*
 * Handles the reply to the start recording request sent by RecordSwitchListener, marking the
 * record switch on or reverting it.
 */
package com.teltelix.cardv.fragment;

import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.utils.XmlParserModel;

class RecordStartCallback implements StringResultCallback {
    final RecordSwitchListener owner;

    RecordStartCallback(RecordSwitchListener owner) {
        this.owner = owner;
    }

    @Override
    public void run(String content) {
        XmlParserModel xmlParserModel = new XmlParserModel(content);
        // A resultString of "0" or "Goon" counts as success; anything else reverts the switch to
        // off and shows the failure message.
        if (xmlParserModel.resultString.equals("0") || xmlParserModel.resultString.equals("Goon")) {
            owner.owner.recordSwitch.setState(4);
        } else {
            owner.owner.recordSwitch.setState(1);
            owner.owner.showModifyFailed();
        }
        // The progress dialog shown by RecordSwitchListener is hidden on both paths.
        owner.owner.progressDialog.hide();
    }
}
