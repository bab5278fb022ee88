package com.teltelix.cardv.activity;

import com.andview.refreshview.XRefreshView;

class UserInfoRefreshListener implements XRefreshView.c {
    final UserInfoActivity activity;

    UserInfoRefreshListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    public void a() {

    }

    /**
     * Loading more from the pull view fetches the fans list again; the other callbacks do nothing.
     */
    public void a(boolean z) {
        this.activity.loadFans();
    }

    public void a(float f) {

    }

    public void a(double d, int i) {

    }
}
