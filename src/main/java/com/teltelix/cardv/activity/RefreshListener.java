package com.teltelix.cardv.activity;

import com.andview.refreshview.XRefreshView;

class RefreshListener implements XRefreshView.c {
    final ExoMediaDetailActivity activity;

    RefreshListener(ExoMediaDetailActivity activity) {
        this.activity= activity;
    }


    @Override
    public void a() {

    }

    @Override
    public void a(boolean isSilence) {

        if(activity.headView != null) {
            // The page number is advanced before the request, so the request asks for the next
            // page.
            activity.pageNumber++;
            activity.requestMediaDetail();
        } else {
            activity.refreshView.h();
        }
    }


    @Override
    public void a(float moveRatio) {

    }

    @Override
    public void a(double moveFraction, int silenceDuration) {

    }
}
