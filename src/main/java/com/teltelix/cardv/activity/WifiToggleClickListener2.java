/*
 * On click, hides the empty view, resets pageNumber to 1 so loading restarts from the first page,
 * and calls ToogleWifiTool.toogleWifi with false.
 */
package com.teltelix.cardv.activity;

import android.view.View;

import com.teltelix.cardv.utils.ToogleWifiTool;

class WifiToggleClickListener2 implements View.OnClickListener {
    final NewMediaDetailActivity activity;

    WifiToggleClickListener2(NewMediaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.refreshView.enableEmptyView(false);
        this.activity.pageNumber = 1;
        ToogleWifiTool.getInstance().toogleWifi(false, this.activity);
    }
}
