/*
 * Retries loading in PublishListActivity: it hides the empty view, then makes the same
 * toogleWifi(false, activity) call as a refresh, leaving isRefreshing as it was.
 */
package com.teltelix.cardv.activity;

import android.view.View;

import com.teltelix.cardv.utils.ToogleWifiTool;

class PublishListRetryClick implements View.OnClickListener {
    final PublishListActivity activity;

    PublishListRetryClick(PublishListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.refreshView.enableEmptyView(false);
        ToogleWifiTool tool = ToogleWifiTool.getInstance();
        tool.toogleWifi(false, this.activity);
    }
}
