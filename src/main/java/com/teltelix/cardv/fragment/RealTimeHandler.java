/*
 * Handler bound to a RealTimeFragment; handleMessage evaluates a condition on the message but
 * takes no action for any message.
 */
package com.teltelix.cardv.fragment;

import android.os.Handler;
import android.os.Message;

class RealTimeHandler extends Handler {
    final RealTimeFragment fragment;

    RealTimeHandler(RealTimeFragment paramRealTimeFragment) {
        this.fragment = paramRealTimeFragment;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        if ((paramMessage != null) && (paramMessage.getData() == null)) ;
    }
}
