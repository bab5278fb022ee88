/*
 * Closes MainActivity on click by calling finish; no other cleanup happens here.
 */
package com.teltelix.cardv.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final MainActivity activity;

    FinishClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
