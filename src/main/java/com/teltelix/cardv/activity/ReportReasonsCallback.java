/*
 * Fills the report reason list from the server response. On success, each record's name becomes a
 * new unselected ReasonItem appended to the activity's list, and the adapter is told to redraw.
 */
package com.teltelix.cardv.activity;

import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.ReportResponse;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.Request;

class ReportReasonsCallback extends ResultCallback {

    final ReportReasonActivity activity;

    public void onRespose(Request call, Object o) {
        handleRecords(call, (ReportResponse) o);
    }

    /**
     * Errors leave the list as it is.
     */
    public void onError(Request av1, Exception exception) {
    }

    public void handleRecords(Request av1, ReportResponse reportresponse) {
        if (reportresponse.responseIsSuccess()) {
            ArrayList<Map<String, String>> records = reportresponse.getRecords();
            for (int i = 0; i < records.size(); i++) {
                ReportReasonActivity.ReasonItem item = activity.new ReasonItem();
                item.text = records.get(i).get("name");
                item.selected = false;
                // Items are appended rather than replaced, so a second successful response adds
                // its reasons after the existing ones.
                activity.reasonItems.add(item);
            }

            activity.reasonAdapter.notifyDataSetChanged();
        }
    }

    ReportReasonsCallback(ReportReasonActivity reportreasonactivity) {
        activity = reportreasonactivity;
    }
}
