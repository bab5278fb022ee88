/*
 * A third callback that discards the reply; run has no body, so nothing happens however the
 * request turns out.
 */
package com.teltelix.cardv.fragment;

import com.teltelix.cardv.callback.StringResultCallback;

/**
 * 空回调
 */
class RealTimeNoopCallbackC implements StringResultCallback {
    final RealTimeFragment fragment;

    RealTimeNoopCallbackC(RealTimeFragment paramRealTimeFragment) {
        this.fragment = paramRealTimeFragment;
    }

    @Override
    public void run(String paramString) {
    }
}
