/*
 * Handles the reply to a report submission. The cancelable dialog is dismissed on every outcome;
 * only a successful response shows the success toast and closes the report screen.
 */
package com.teltelix.cardv.activity;

import android.widget.Toast;

import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.BaseResponse;
import com.teltelix.cardv4g.R;

import okhttp3.Request;

class ReportSubmitCallback extends ResultCallback {
    final ReportSubmitClickListener listener;

    public void onRespose(Request call, Object o) {
        handleReportResponse(call, (BaseResponse) o);
    }

    public void handleReportResponse(Request call, BaseResponse response) {
        listener.activity.cancelableDialog.dismiss();
        // An unsuccessful response keeps the screen open with the chosen reasons and shows no
        // message.
        if (response.responseIsSuccess()) {
            Toast.makeText(listener.activity, listener.activity.getString(R.string.report_success), Toast.LENGTH_SHORT).show();
            listener.activity.finish();
        }
    }

    public void onError(Request call, Exception e) {
        listener.activity.cancelableDialog.dismiss();
    }

    ReportSubmitCallback(ReportSubmitClickListener reportsubmitclicklistener) {
        listener = reportsubmitclicklistener;
    }
}
