/*
 * Handles the device's reply to a storage format command. If DeviceSingleton reports recording,
 * only the operation notice is shown. Otherwise a successful reply shows the format success
 * message, restarts automatic recording, sets isAfterFormat in DeviceSingleton and closes the
 * storage screen.
 */
package com.teltelix.cardv.activity;

import android.widget.Toast;

import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.utils.DeviceSingleton;
import com.teltelix.cardv.utils.XmlParserModel;
import com.teltelix.cardv4g.R;

class FormatResponseHandler implements StringResultCallback {
    final StorageCapacityActivity activity;

    FormatResponseHandler(StorageCapacityActivity a) {
        activity = a;
    }

    @Override
    public void run(String response) {
        // Dismissed before any branch, so the progress indicator goes away whatever the reply
        // says.
        activity.progressHud8.dismiss();
        if (DeviceSingleton.getSingleton().isRecording) {
            Toast.makeText(activity, activity.getResources().getString(R.string.operation_sep), Toast.LENGTH_SHORT).show();
        } else {
            XmlParserModel xmlParser = new XmlParserModel(response);
            if (xmlParser.isResult()) {
                Toast.makeText(activity, activity.getResources().getString(R.string.format_success), Toast.LENGTH_SHORT).show();
                CarDvApplication.getInstance().autoStartRecording.startAutoRecord();
                DeviceSingleton.getSingleton().isAfterFormat = true;
                activity.finish();
            }
        }
    }
}
