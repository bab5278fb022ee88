/*
 * Handles the reply to the stop recording request from RecordSwitchListener, marking the record
 * switch off or putting it back on.
 */
package com.teltelix.cardv.fragment;

import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.utils.XmlParserModel;

class RecordStopCallback implements StringResultCallback {
    final RecordSwitchListener owner;

    RecordStopCallback(RecordSwitchListener owner) {
        this.owner = owner;
    }

    @Override
    public void run(String content) {
        XmlParserModel xmlParserModel = new XmlParserModel(content);
        // As with starting, "0" or "Goon" means success; any other result sets the switch back to
        // on (4) and shows the failure message.
        if (xmlParserModel.resultString.equals("0") || xmlParserModel.resultString.equals("Goon")) {
            owner.owner.recordSwitch.setState(1);
        } else {
            owner.owner.recordSwitch.setState(4);
            owner.owner.showModifyFailed();
        }
        owner.owner.progressDialog.hide();
    }
}
