/*
 * Handles the positive button of the device ID dialog. It reads the typed text; if the text is
 * non-empty, it stores it as the scan screen's deviceName and calls getGridView. Otherwise it
 * shows a toast asking for a valid number.
 */
package com.teltelix.cardv.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.teltelix.cardv4g.R;

class ConfirmDeviceIdClickListener implements android.view.View.OnClickListener {
    final DeviceIdInputClickListener parent;
    final EditText text;

    public void onClick(View view) {
        String s = text.getText().toString();
        // Whitespace-only input counts as non-empty and passes this check.
        if (s != null && s.length() != 0) {
            parent.activity.deviceName = s;
            parent.activity.getGridView();
            return;
        } else {
            Toast.makeText(parent.activity, parent.activity.getResources().getString(R.string.input_valid_device_num), Toast.LENGTH_LONG).show();
            return;
        }
    }

    ConfirmDeviceIdClickListener(DeviceIdInputClickListener deviceidinputclicklistener, EditText edittext) {
        parent = deviceidinputclicklistener;
        text = edittext;
    }
}
