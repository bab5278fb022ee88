/*
 * Forwards message code 3 to NewMediaDetailActivity.resizeVideoFrame on this handler's looper; any
 * other code is ignored.
 */
package com.teltelix.cardv.activity;

import android.os.Handler;
import android.os.Message;

class DetailMessageHandler extends Handler {
    final NewMediaDetailActivity activity;

    DetailMessageHandler(NewMediaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                this.activity.resizeVideoFrame();
                break;
        }
    }
}
