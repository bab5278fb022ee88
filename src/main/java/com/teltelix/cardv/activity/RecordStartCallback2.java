/*
 * Handles the device's reply to a start-recording request. It sets the record switch from the
 * parsed result code and hides the progress indicator shown by RecordSwitchListener.
 */
package com.teltelix.cardv.activity;

import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.utils.XmlParserModel;

class RecordStartCallback2 implements StringResultCallback {
    final RecordSwitchListener listener;

    public void run(String s) {
        XmlParserModel model = new XmlParserModel(s);
        // on failure the switch goes back to off (1), else it shows on (4)
        if (!model.resultString.equals("0") && !model.resultString.equals("Goon")) {
            listener.activity.recordSwitch.setState(1);
            listener.activity.showModifyFailed();
        } else {
            listener.activity.recordSwitch.setState(4);
        }
        // The indicator is dismissed on both paths, so the one shown in onSwitchOn closes once a
        // reply arrives.
        listener.activity.progressHud7.dismiss();
    }

    RecordStartCallback2(RecordSwitchListener recordswitchlistener) {
        listener = recordswitchlistener;
    }
}
