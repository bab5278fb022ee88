/*
 * Handles a device reply on the password screen: while the device is recording it refuses with a
 * toast, otherwise a positive parsed result continues with getGridView and a negative one closes
 * the progress dialog.
 */
package com.teltelix.cardv.activity;

import android.widget.Toast;

import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.utils.DeviceSingleton;
import com.teltelix.cardv.utils.XmlParserModel;
import com.teltelix.cardv4g.R;

class WifiPasswordResultCallback implements StringResultCallback {
    final WifiPassWordActivity activity;

    WifiPasswordResultCallback(WifiPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(String response) {
        // The recording check comes before parsing, so the reply is ignored entirely while
        // recording.
        if (DeviceSingleton.getSingleton().isRecording) {
            Toast.makeText(activity, activity.getResources().getString(R.string.operation_sep), Toast.LENGTH_SHORT).show();
            activity.progressHud10.dismiss();
            return;
        }

        XmlParserModel mXmlParser = new XmlParserModel(response);
        if (mXmlParser.isResult()) {
            activity.getGridView();
        } else {
            activity.progressHud10.dismiss();
        }
    }
}
