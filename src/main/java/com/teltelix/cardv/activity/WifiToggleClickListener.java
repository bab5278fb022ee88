/*
 * On click, hides the empty view, resets paging to the first page and calls toogleWifi(false,
 * activity) on the ToogleWifiTool singleton.
 */
package com.teltelix.cardv.activity;

import android.view.View;

import com.teltelix.cardv.utils.ToogleWifiTool;

class WifiToggleClickListener implements View.OnClickListener {
    final ExoMediaDetailActivity activity;

    WifiToggleClickListener(ExoMediaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshView.enableEmptyView(false);
        activity.pageNumber = 1;
        ToogleWifiTool.getInstance().toogleWifi(false, activity);
    }
}
