/*
 * Runs one countdown tick for the verification-code button: it posts message 1 to countdownHandler
 * and shows the remaining seconds beside the resend label.
 */
package com.teltelix.cardv.activity;

import android.os.Message;

import com.teltelix.cardv4g.R;

class ConfirmUserCountdownRunnable implements Runnable {
    final ConfirmUserActivity activity;

    ConfirmUserCountdownRunnable(ConfirmUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = this.activity.countdownHandler.obtainMessage();
        msg.what = 1;
        this.activity.countdownHandler.sendMessage(msg);
        // sendMessage only queues the message, so the label shows the count as it stands before
        // the handler decrements it.
        this.activity.getCodeView.setText(this.activity.getResources().getString(R.string.getNewVerlide) + "(" + this.activity.countdownSeconds + ")");
    }
}
