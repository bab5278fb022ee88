/*
 * Joins the selected report reason names into one comma-separated string. When any are selected,
 * it shows the dialog and posts a ReportRequest for the current media ID.
 */
package com.teltelix.cardv.activity;

import android.view.View;

import com.teltelix.cardv.http.CustomOkHttp;
import com.teltelix.cardv.http.requestbean.ReportRequest;

import java.util.Iterator;

class ReportSubmitClickListener implements android.view.View.OnClickListener {
    final ReportReasonActivity activity;

    public void onClick(View view) {
        StringBuilder stringbuilder = new StringBuilder();
        String s;
        ReportRequest reportrequest;
        // Each name gets a trailing comma: for example, reasons A and B give A,B, with the comma
        // kept at the end.
        for (Iterator iterator = activity.reasonNames.iterator(); iterator.hasNext(); stringbuilder.append((new StringBuilder()).append(s).append(",").toString())) {
            s = (String) iterator.next();
        }

        s = stringbuilder.toString();
        // An empty selection gives an empty string, so the click sends nothing and shows no
        // dialog.
        if (s.length() > 0) {
            activity.cancelableDialog.show();
            reportrequest = new ReportRequest(activity.mediaId, s);
            CustomOkHttp.getInstant().formRequest(reportrequest, CustomOkHttp.Method.POST, new ReportSubmitCallback(this));
        }
    }

    ReportSubmitClickListener(ReportReasonActivity reportreasonactivity) {
        activity = reportreasonactivity;
    }
}
