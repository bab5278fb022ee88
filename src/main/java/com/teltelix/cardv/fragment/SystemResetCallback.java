/*
 * Handles the device's reply to a system reset sent by SystemResetRequest: it hides the progress
 * dialog first, refuses while recording, and on success schedules DelayedResetTask to query the
 * device status again.
 */
package com.teltelix.cardv.fragment;

import android.widget.Toast;

import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.utils.DeviceSingleton;
import com.teltelix.cardv.utils.XmlParserModel;
import com.teltelix.cardv4g.R;

class SystemResetCallback implements StringResultCallback {
    final SystemResetRequest owner;

    SystemResetCallback(SystemResetRequest owner) {
        this.owner = owner;
    }

    @Override
    public void run(String content) {
        owner.owner.progressDialog.hide();
        // While recording, a toast is shown and the reply is not parsed at all.
        if (DeviceSingleton.getSingleton().isRecording) {
            Toast.makeText(owner.owner.getActivity(), owner.owner.getResources().getString(R.string.operation_sep), Toast.LENGTH_SHORT).show();
            return;
        }

        XmlParserModel xmlParserModel = new XmlParserModel(content);
        boolean result = xmlParserModel.isResult();

        // A failed reset shows no message; the dialog is already hidden by then.
        if (result) {
            // queryStatus runs one second later on the fragment's handler, after the success toast
            // and the auto-record restart.
            owner.owner.handler.postDelayed(new DelayedResetTask(this), 1 * 1000);
            Toast.makeText(owner.owner.getActivity(), owner.owner.getResources().getString(R.string.system_reset_success), Toast.LENGTH_SHORT).show();
            CarDvApplication.getInstance().autoStartRecording.startAutoRecord();
        }
    }
}
