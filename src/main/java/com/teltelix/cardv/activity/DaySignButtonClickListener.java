/*
 * Click listener for the day-sign screen that opens the mall through the activity's openMall on
 * every tap.
 */
package com.teltelix.cardv.activity;

import android.view.View;

class DaySignButtonClickListener implements View.OnClickListener {
    final DaySignActivity activity;

    DaySignButtonClickListener(DaySignActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.openMall();
    }
}
