/*
 * Runs layoutSurface on NewPlayVideoActivity when message 3 arrives; every other message code is
 * ignored, so senders must use 3 to get a relayout.
 */
package com.teltelix.cardv.activity;

import android.os.Handler;
import android.os.Message;

class PlayVideoMessageHandler extends Handler {
    final NewPlayVideoActivity activity;

    PlayVideoMessageHandler(NewPlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
            case 3:
                this.activity.layoutSurface();
                break;
            default:
                break;
        }

    }
}
