package com.teltelix.cardv.activity;

import com.andview.refreshview.XRefreshView;

class PlayRefreshListener implements XRefreshView.c {
    final NewPlayMediaDetailActivity activity;

    PlayRefreshListener(NewPlayMediaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {

    }

    @Override
    public void a(boolean b) {
        // Paging starts only once headView exists; otherwise page stays unchanged and nothing is
        // loaded.
        if (activity.headView != null) {
            activity.page++;
            activity.loadMediaDetail();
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
