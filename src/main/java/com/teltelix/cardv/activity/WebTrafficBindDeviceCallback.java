/*
 * Fills WebTrafficActivity's list from a successful BindDeviceResponse by building a new
 * WebTrafficAdapter over its records and installing it. An empty record list shows a toast instead
 * and leaves the list untouched. Errors and failed responses do nothing.
 */
package com.teltelix.cardv.activity;

import android.widget.Toast;

import com.teltelix.cardv.adapter.WebTrafficAdapter;
import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.BindDeviceResponse;

import okhttp3.Request;

class WebTrafficBindDeviceCallback extends ResultCallback {
    final WebTrafficActivity activity;

    WebTrafficBindDeviceCallback(WebTrafficActivity activity) {
        this.activity = activity;
    }

    public void onRespose(Request request, Object obj) {
        handleResponse(request, (BindDeviceResponse) obj);
    }

    public void onError(Request call, Exception exception) {
    }

    public void handleResponse(Request call, BindDeviceResponse response) {
        if (response.responseIsSuccess()) {
            if (response.getRecords().size() == 0) {
                Toast.makeText(this.activity, "暂未绑定记录仪，请先绑定", Toast.LENGTH_SHORT).show();
                return;
            }
            // A fresh adapter is built on each success, so the activity's adapter field always
            // matches the one shown.
            this.activity.adapter = new WebTrafficAdapter(this.activity, response.getRecords());
            this.activity.webTrafficListView.setAdapter(this.activity.adapter);
        }
    }
}
