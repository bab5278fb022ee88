/*
 * On retry, hides the empty view, resets page to 1 and calls ToogleWifiTool with false; it does
 * not load media detail itself.
 */
package com.teltelix.cardv.activity;

import android.view.View;

import com.teltelix.cardv.utils.ToogleWifiTool;

class RetryClickListener implements View.OnClickListener {
    final NewPlayMediaDetailActivity activity;

    RetryClickListener(NewPlayMediaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshView.enableEmptyView(false);
        activity.page = 1;
        ToogleWifiTool.getInstance().toogleWifi(false, activity);
    }
}
