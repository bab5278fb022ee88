/*
 * Handler that calls updateVideoLayout on message code 3 and ignores every other code. It is built
 * with the no-argument constructor, so messages run on the Looper of the thread that created it.
 */
package com.teltelix.cardv.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * 用于处理信息的小块
 */
class RealTimeMessageHandler extends Handler {
    final RealTimeFragment fragment;

    RealTimeMessageHandler(RealTimeFragment paramRealTimeFragment) {
        this.fragment = paramRealTimeFragment;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            case 3:{
                this.fragment.updateVideoLayout();
                break;
            }
            default: {
                break;
            }
        }
    }
}
