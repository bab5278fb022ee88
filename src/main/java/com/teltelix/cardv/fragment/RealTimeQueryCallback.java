/*
 * First step of a chain that makes sure the device is recording: it ignores its input, sends
 * Const.queryCurrent, and passes itself on so the next callback can reach the fragment.
 */
package com.teltelix.cardv.fragment;

import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.NetworkGet;

class RealTimeQueryCallback implements StringResultCallback {
    final RealTimeFragment fragment;

    RealTimeQueryCallback(RealTimeFragment paramRealTimeFragment) {
        this.fragment = paramRealTimeFragment;
    }

    @Override
    public void run(String paramString) {
        NetworkGet.netword(this.fragment.activity, Const.queryCurrent, new RealTimeRecordStartCallback(this));
    }
}
