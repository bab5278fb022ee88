/*
 * Pull-to-refresh listener for RecResourcesActivity that only shows a short toast for each
 * direction, pull down or pull up. It starts no reload itself.
 */
package com.teltelix.cardv.activity;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RecResourcesPullToRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final RecResourcesActivity activity;

    RecResourcesPullToRefreshListener(RecResourcesActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        Toast.makeText(activity, "Pull Down!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        Toast.makeText(activity, "Pull Up!", Toast.LENGTH_SHORT).show();
    }
}
