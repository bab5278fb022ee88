package com.teltelix.cardv.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Hides the player controls when the delayed MSG_HIDE_CONTROLS (1) arrives; also runs the
 * progress updates posted to it.
 */
class ControlsHandler extends Handler {
    final IJkMediaPlayerActivity activity;

    ControlsHandler(IJkMediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.hideControls(false);
        }
    }
}
