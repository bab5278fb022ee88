package com.teltelix.cardv.activity;

import com.andview.refreshview.XRefreshView;

class RefreshListener2 implements XRefreshView.c {
    final NewMediaDetailActivity activity;

    RefreshListener2(NewMediaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {

    }

    @Override
    public void a(boolean b) {
        // Paging starts only once headView exists; otherwise pageNumber stays as it is and nothing
        // is loaded.
        if (activity.headView != null) {
            activity.pageNumber++;
            activity.loadDetail();
        } else {
            activity.refreshView.h();
        }
    }

    @Override
    public void a(double v, int i) {

    }

    @Override
    public void a(float v) {

    }
}
