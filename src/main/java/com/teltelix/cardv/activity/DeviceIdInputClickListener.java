/*
 * Opens an editable dialog on the scan screen for typing a device ID by hand. Its confirm button
 * goes to ConfirmDeviceIdClickListener and its cancel button to CancelClickListener.
 */
package com.teltelix.cardv.activity;

import android.view.View;
import android.widget.EditText;

import com.teltelix.cardv.view.CustomerDialog;
import com.teltelix.cardv4g.R;

class DeviceIdInputClickListener implements android.view.View.OnClickListener {
    final ScanCustomActivity activity;

    public void onClick(View view) {
        CustomerDialog dialog = new CustomerDialog(activity);
        dialog.build();
        EditText edittext = dialog.getEditText();
        // This same edit field is handed to the confirm listener, which reads its text when the
        // positive button is clicked.
        edittext.setHint(R.string.input_device_id);
        dialog.setTitle(activity.getString(R.string.tip)).setEditable(true).setCancelable(true).setPositiveButton(activity.getString(R.string.conform), new ConfirmDeviceIdClickListener(this, edittext)).setNegativeButton(activity.getString(R.string.cancel), new CancelClickListener(this)).show();
    }

    DeviceIdInputClickListener(ScanCustomActivity scancustomactivity) {
        activity = scancustomactivity;
    }
}
