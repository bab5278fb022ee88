/*
 * Validates the device name typed into the fragment's input dialog. When the name is acceptable,
 * it stores it on the given device model and starts the bind through the fragment.
 */
package com.teltelix.cardv.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.teltelix.cardv.http.responsebean.BindDeviceModel;
import com.teltelix.cardv4g.R;

class DeviceNameConfirmListener implements View.OnClickListener {
    final HomePageFragment homeFragment;
    final BindDeviceModel deviceModel;

    DeviceNameConfirmListener(HomePageFragment fragment, BindDeviceModel bindDeviceModel) {
        homeFragment = fragment;
        deviceModel = bindDeviceModel;
    }

    @Override
    public void onClick(View v) {
        EditText editText = homeFragment.inputDialog.getEditText();
        // When the dialog has no edit text, the click does nothing.
        if (editText != null) {
            String deviveName = editText.getText().toString();
            // Names must be 1 to 16 characters long. An empty entry and one of 17 or more
            // characters each get their own toast and stop here; for example, a 16-character name
            // passes.
            if (deviveName == null || deviveName.length() == 0) {
                Toast.makeText(homeFragment.getActivity(),
                        homeFragment.getResources().getString(R.string.input_device_name_empty),
                        Toast.LENGTH_LONG).show();
            } else if (deviveName.length() > 16) {
                Toast.makeText(homeFragment.getActivity(),
                        homeFragment.getResources().getString(R.string.input_device_name_too_long),
                        Toast.LENGTH_LONG).show();
            } else {
                // The name is set on the model first, so the model handed to bindDevice already
                // carries it.
                deviceModel.setDevice_name(deviveName);
                homeFragment.bindDevice(deviceModel);
            }
        }
    }
}
