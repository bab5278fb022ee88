/*
 * Wraps the send in a Runnable so it can be scheduled; PlaybackHandler treats message 1 as
 * toggleControls.
 */
package com.teltelix.cardv.activity;

// Sends message 1 to the control handler
class SendMessageRunnable implements Runnable {
    final NewMediaDetailActivity activity;

    SendMessageRunnable(NewMediaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.controlHandler.sendEmptyMessage(1);
    }
}
