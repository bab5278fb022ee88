/*
 * Calls applyScaleMode on PublishVideoActivity for message code 2 or 3, treating the two alike;
 * every other code is ignored, so only those two trigger a rescale.
 */
package com.teltelix.cardv.activity;

import android.os.Handler;
import android.os.Message;

class PublishVideoHandler extends Handler {
    final PublishVideoActivity activity;

    PublishVideoHandler(PublishVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
            case 2:
                this.activity.applyScaleMode();
                break;
            case 3:
                this.activity.applyScaleMode();
                break;
            default:
                break;
        }

    }
}
