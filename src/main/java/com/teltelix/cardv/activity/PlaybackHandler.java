/*
 * Dispatches control messages for NewMediaDetailActivity. SendMessageRunnable sends 1 to
 * controlHandler, and ProgressSeekListener sends 2 there when a seek drag ends.
 */
package com.teltelix.cardv.activity;

import android.os.Handler;
import android.os.Message;

// Handler for control visibility logic
class PlaybackHandler extends Handler {
    final NewMediaDetailActivity activity;

    PlaybackHandler(NewMediaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: // Toggle controls
                activity.toggleControls();
                break;
            case 2: // Start auto-hide countdown
                // Each message 2 adds its own delayed post, while removeCallbacks in case 3 drops
                // every pending post of hideControlsTask.
                activity.controlHandler.postDelayed(activity.hideControlsTask, 10000); // 10 seconds
                break;
            case 3: // Cancel auto-hide
                activity.controlHandler.removeCallbacks(activity.hideControlsTask);
                break;
        }
    }
}
