package com.teltelix.cardv.fragment;

import com.andview.refreshview.XRefreshView;

/**
 * GPS 列表的刷新监听
 */
class ResGroupXRefreshListener implements XRefreshView.XRefreshViewListener {
    final ResGroupFragment fragment;

    ResGroupXRefreshListener(ResGroupFragment paramResGroupFragment) {
        this.fragment = paramResGroupFragment;
    }

    @Override
    public void onRefresh() {
        // This is the only method with a body. It reloads the GPS list, and the others ignore
        // their arguments.
        this.fragment.refreshGps();
    }

    @Override
    public void onRelease(float paramFloat) {
    }

    @Override
    public void onHeaderMove(double paramDouble, int paramInt) {
    }

    @Override
    public void onLoadMore(boolean paramBoolean) {
    }
}
