/*
 * Toggles the selection of a tapped report reason and keeps the activity's reasonNames in step:
 * the text is added when selected and removed when cleared. The list is then redrawn.
 */
package com.teltelix.cardv.activity;

import android.view.View;
import android.widget.AdapterView;

class ReportReasonItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final ReportReasonActivity activity;

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        ReportReasonActivity.ReasonItem item = (ReportReasonActivity.ReasonItem) activity.reasonItems.get(i);
        item.selected = !item.selected;
        if (item.selected) {
            activity.reasonNames.add(item.text);
        } else {
            activity.reasonNames.remove(item.text);
        }
        // Redraws the list so the row shows its new selected state.
        activity.reasonAdapter.notifyDataSetChanged();
    }

    ReportReasonItemClickListener(ReportReasonActivity reportreasonactivity) {
        activity = reportreasonactivity;
    }
}
