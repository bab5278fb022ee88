/*
 * Sends message 1 to the activity's controlHandler; PlayVideoTimerHandler maps that code to
 * toggleControls.
 */
package com.teltelix.cardv.activity;

class PlayVideoHideRunnable implements Runnable {
    final NewPlayVideoActivity activity;

    PlayVideoHideRunnable(NewPlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.controlHandler.sendEmptyMessage(1);
    }
}
