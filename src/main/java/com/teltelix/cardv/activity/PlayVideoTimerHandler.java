/*
 * Drives the timing of NewPlayVideoActivity's playback controls through message codes.
 */
package com.teltelix.cardv.activity;

import android.os.Handler;
import android.os.Message;

class PlayVideoTimerHandler extends Handler {
    final NewPlayVideoActivity activity;

    PlayVideoTimerHandler(NewPlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // Message 1 toggles the controls, 2 schedules hideControlsRunnable, 3 cancels it.
        switch(message.what) {
            case 1:
                this.activity.toggleControls();
                break;
            // Codes 2 and 3 act on controlHandler, not necessarily this handler; each message 2
            // adds another delayed post, while message 3 removes every pending post of the
            // runnable.
            case 2:
                // hide the controls again after 10 seconds
                this.activity.controlHandler.postDelayed(this.activity.hideControlsRunnable, 10000L);
                break;
            case 3:
                this.activity.controlHandler.removeCallbacks(this.activity.hideControlsRunnable);
                break;
            default:
                break;
        }
    }
}
