/*
 * Handler bound to the video player activity. Its handleMessage accepts any message, does nothing
 * with it and changes no state.
 */
package com.teltelix.cardv.activity;

import android.os.Handler;
import android.os.Message;

class PlayVideoEmptyHandler extends Handler {

    final ExoPlayVideoActivity activity;

    PlayVideoEmptyHandler(ExoPlayVideoActivity activity) {
        this.activity= activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            default:
                break;
        }
    }
}
