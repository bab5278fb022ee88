/*
 * Posted after a successful reset; reaches the setting activity through the handler and its
 * sender, and re-queries the current status.
 */
package com.teltelix.cardv.activity;

class ResetRestartRunnable implements Runnable {
    final SystemResetResponseHandler owner;

    ResetRestartRunnable(SystemResetResponseHandler o) {
        owner = o;
    }

    @Override
    public void run() {
        owner.sender.activity.queryCurrentStatus();
    }
}
