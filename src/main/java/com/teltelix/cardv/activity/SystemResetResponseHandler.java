/*
 * Handles the device's reply to the system reset command. After the progress indicator is
 * dismissed, a recording device gets only the operation notice. A successful reply schedules a
 * ResetRestartRunnable on the activity's handler after 1000 ms, shows the reset success message
 * and restarts auto recording. The runnable has the setting activity query its current status.
 */
package com.teltelix.cardv.activity;

import android.widget.Toast;

import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.utils.DeviceSingleton;
import com.teltelix.cardv.utils.XmlParserModel;
import com.teltelix.cardv4g.R;

class SystemResetResponseHandler implements StringResultCallback {
    final SystemResetSender sender;

    SystemResetResponseHandler(SystemResetSender s) {
        sender = s;
    }

    @Override
    public void run(String response) {
        sender.activity.progressHud7.dismiss();
        if (DeviceSingleton.getSingleton().isRecording) {
            Toast.makeText(sender.activity, sender.activity.getResources().getString(R.string.operation_sep), Toast.LENGTH_SHORT).show();
        } else {
            XmlParserModel xmlParser = new XmlParserModel(response);
            if (xmlParser.isResult()) {
                sender.activity.handler.postDelayed(new ResetRestartRunnable(this), 1000);
                Toast.makeText(sender.activity, sender.activity.getResources().getString(R.string.system_reset_success), Toast.LENGTH_SHORT).show();
                CarDvApplication.getInstance().autoStartRecording.startAutoRecord();
            }
        }
    }
}
