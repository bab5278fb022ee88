/*
 * Runs on a Timer thread; while mediaPlayer exists and is playing, it sends message 0 to uiHandler
 * so the UI work happens on the handler's thread.
 */
package com.teltelix.cardv.activity;

import java.util.TimerTask;

// Timer task to update seek bar progress
class ProgressTimerTask extends TimerTask {
    final NewPlayMediaDetailActivity activity;

    ProgressTimerTask(NewPlayMediaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
            // No update is sent while the seek bar is pressed, so timer ticks don't move the thumb
            // under the user's finger.
            if (!activity.playerSeekBar.isPressed()) {
                activity.uiHandler.sendEmptyMessage(0);
            }
        }
    }
}
