/*
 * Runs control-bar commands for the media detail activity by message code. Code 1 toggles the
 * controls, 2 schedules hideControlsRunnable after 10 seconds, and 3 cancels that pending hide.
 */
package com.teltelix.cardv.activity;

import android.os.Handler;
import android.os.Message;

class ControlHideHandler extends Handler {
    final ExoMediaDetailActivity activity;

    ControlHideHandler(ExoMediaDetailActivity activity) {
        this.activity= activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.toggleControls();
                break;
            case 2:
                // Repeated code 2 messages can queue the runnable more than once, and code 3
                // removes every pending post of it.
                activity.handlerControls.postDelayed(activity.hideControlsRunnable, 10000);
                break;
            case 3:
                activity.handlerControls.removeCallbacks(activity.hideControlsRunnable);
                break;
        }
    }
}
