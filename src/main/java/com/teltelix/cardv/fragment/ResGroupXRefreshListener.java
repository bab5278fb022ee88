package com.teltelix.cardv.fragment;

import com.andview.refreshview.XRefreshView;

/**
 * GPS 列表的刷新监听
 */
class ResGroupXRefreshListener implements XRefreshView.c {
    final ResGroupFragment fragment;

    ResGroupXRefreshListener(ResGroupFragment paramResGroupFragment) {
        this.fragment = paramResGroupFragment;
    }

    @Override
    public void a() {
        // This is the only overload with a body. It reloads the GPS list, and the others ignore
        // their arguments.
        this.fragment.refreshGps();
    }

    @Override
    public void a(float paramFloat) {
    }

    @Override
    public void a(double paramDouble, int paramInt) {
    }

    @Override
    public void a(boolean paramBoolean) {
    }
}
