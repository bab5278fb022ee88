/*
 * Checks a typed device name on the scan screen. If it passes, the name is stored in deviceId and
 * bindDevice starts; a failed check only shows a toast.
 */
package com.teltelix.cardv.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.teltelix.cardv4g.R;

class DeviceNameConfirmClickListener implements android.view.View.OnClickListener {
    final ScanCustomActivity activity;
    final EditText text;

    public void onClick(View view) {
        String s = text.getText().toString();
        if (s == null || s.length() == 0) {
            Toast.makeText(activity, activity.getResources().getString(R.string.input_device_name_empty), Toast.LENGTH_LONG).show();
        }
        else if (s.length() > 8) {
            Toast.makeText(activity, activity.getResources().getString(R.string.input_device_name_too_long), Toast.LENGTH_LONG).show();
        }
        else {
            activity.deviceId = s;
            activity.bindDevice();
            return;
        }
    }

    DeviceNameConfirmClickListener(ScanCustomActivity scancustomactivity, EditText edittext) {
        activity = scancustomactivity;
        text = edittext;
    }
}
