/*
 * Handles the server reply to a device bind request from the scan screen. It toasts success or
 * failure, returns the outcome to the caller as an integer under BIND_RESULT_TYPE, and closes the
 * screen.
 */
package com.teltelix.cardv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.BindDeviceResultResponse;
import com.teltelix.cardv4g.R;

import okhttp3.Request;

class BindDeviceCallback extends ResultCallback {

    final ScanCustomActivity activity;

    public void onRespose(Request av1, Object o) {
        handleBindResult(av1, (BindDeviceResultResponse) o);
    }

    /**
     * Errors are ignored, so the scan screen stays open and no result is set.
     */
    public void onError(Request av1, Exception exception) {
    }

    public void handleBindResult(Request av1, BindDeviceResultResponse binddeviceresultresponse) {
        int i;
        if (binddeviceresultresponse.responseIsSuccess()) {
            Toast.makeText(activity, activity.getResources().getString(R.string.bind_device_success), Toast.LENGTH_LONG).show();
            i = 114;
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.bind_device_failed), Toast.LENGTH_LONG).show();
            i = 115;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("BIND_RESULT_TYPE", i);
        intent.putExtras(bundle);
        // -1 is Activity.RESULT_OK, so the caller gets OK for both outcomes and must read
        // BIND_RESULT_TYPE (114 or 115) to tell them apart.
        activity.setResult(-1, intent);
        activity.finish();
    }

    BindDeviceCallback(ScanCustomActivity scancustomactivity) {
        activity = scancustomactivity;
    }
}
