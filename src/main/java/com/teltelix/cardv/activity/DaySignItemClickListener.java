/*
 * Item click listener for the day-sign list: tapping any item, whatever its position, opens the
 * mall through the activity's openMall.
 */
package com.teltelix.cardv.activity;

import android.view.View;
import android.widget.AdapterView;

class DaySignItemClickListener implements AdapterView.OnItemClickListener {
    final DaySignActivity activity;

    DaySignItemClickListener(DaySignActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.openMall();
    }
}
