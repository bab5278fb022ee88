/*
 * Handler for PublishVideoActivity, bound by the no-argument Handler constructor to the looper of
 * the thread that creates it. A null message returns at once.
 */
package com.teltelix.cardv.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class PublishVideoHandler2 extends Handler {
    final PublishVideoActivity activity;

    PublishVideoHandler2(PublishVideoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Message.getData creates an empty Bundle when none was set, so the second test only
        // matters for a null message.
        if (msg == null || msg.getData() == null) {
            return;
        }
        Bundle bundle = msg.getData();
        bundle.getInt("event");
    }
}
