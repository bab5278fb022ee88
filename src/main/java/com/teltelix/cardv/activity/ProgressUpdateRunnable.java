/*
 * Self-rescheduling ticker for IJkMediaPlayerActivity. While the activity is not destroyed, it
 * reposts itself every 500 ms on controlsHandler. It updates the time display only during
 * playback, and the play button on every tick that has a videoView.
 */
package com.teltelix.cardv.activity;

class ProgressUpdateRunnable implements Runnable {
    private final IJkMediaPlayerActivity activity;

    ProgressUpdateRunnable(IJkMediaPlayerActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (!activity.destroyed) {

            // Reposting happens only in this branch, so once destroyed is true the runnable is not
            // queued again and the ticks end.
            activity.controlsHandler.postDelayed(this, 500);

            if (activity.videoView != null) {
                if (activity.videoView.isPlaying()) {

                    activity.updateTimeDisplay();

                }

                activity.updatePlayButton();

            }
        }
    }
}
