/*
 * Closes the BaseActivity on click only while isWifiRequired() returns false; otherwise the click
 * does nothing.
 */
package com.teltelix.cardv.activity;

import android.view.View;

class FinishClickListener2 implements View.OnClickListener {
    final BaseActivity activity;

    FinishClickListener2(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isWifiRequired()) {
            activity.finish();
        }

    }
}
