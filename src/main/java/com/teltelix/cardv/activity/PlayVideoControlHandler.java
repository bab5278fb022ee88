/*
 * Runs control-bar commands for the video player activity by message code. Code 1 toggles the
 * controls, 2 schedules hideControlsTask on uiHandler after 10 seconds, and 3 cancels that pending
 * hide.
 */
package com.teltelix.cardv.activity;

import android.os.Handler;
import android.os.Message;

class PlayVideoControlHandler extends Handler {
    final ExoPlayVideoActivity activity;

    PlayVideoControlHandler(ExoPlayVideoActivity activity) {
        this.activity= activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.toggleControls();
                break;
            case 2:
                // Repeated code 2 messages can queue the task more than once, and code 3 removes
                // every pending post of it.
                activity.uiHandler.postDelayed(activity.hideControlsTask, 10000);
                break;
            case 3:
                activity.uiHandler.removeCallbacks(activity.hideControlsTask);
                break;
        }
    }
}
