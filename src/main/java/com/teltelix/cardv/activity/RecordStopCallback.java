/*
 * Handles the reply to a stop-recording request. A result of 0 or Goon leaves the switch in state
 * 1. Any other result puts the switch back to state 4, shows the modify-failed message and then
 * hides the progress indicator.
 */
package com.teltelix.cardv.activity;

import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.utils.XmlParserModel;

class RecordStopCallback implements StringResultCallback {
    final RecordSwitchListener listener;

    public void run(String s) {
        XmlParserModel model = new XmlParserModel(s);
        if (!model.resultString.equals("0") && !model.resultString.equals("Goon")) {
            listener.activity.recordSwitch.setState(4);
            listener.activity.showModifyFailed();
        } else {
            listener.activity.recordSwitch.setState(1);
        }
        listener.activity.progressHud7.dismiss();
    }

    RecordStopCallback(RecordSwitchListener recordswitchlistener) {
        listener = recordswitchlistener;
    }
}
