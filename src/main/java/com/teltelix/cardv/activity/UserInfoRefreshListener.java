/*
 * Refresh listener that reacts only to load-more, by calling the activity's loadFans. Refresh,
 * release and header movement are ignored.
 */
package com.teltelix.cardv.activity;

import com.andview.refreshview.XRefreshView;

class UserInfoRefreshListener implements XRefreshView.XRefreshViewListener {
    final UserInfoActivity activity;

    UserInfoRefreshListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    public void onRefresh() {

    }

    public void onLoadMore(boolean z) {
        this.activity.loadFans();
    }

    public void onRelease(float f) {

    }

    public void onHeaderMove(double d, int i) {

    }
}
