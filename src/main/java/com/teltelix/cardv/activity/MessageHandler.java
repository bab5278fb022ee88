/*
 * Handler for the media detail screen: message what 3 calls layoutVideo, and every other code is
 * ignored.
 */
package com.teltelix.cardv.activity;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {
    final ExoMediaDetailActivity activity;

    MessageHandler(ExoMediaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                activity.layoutVideo();
                break;
        }
    }
};
