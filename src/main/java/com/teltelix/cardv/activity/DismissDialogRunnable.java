/*
 * Posted runnable that calls MainActivity.scheduleJump(false), the same call the failed-download
 * path makes.
 */
package com.teltelix.cardv.activity;

class DismissDialogRunnable implements Runnable {
    final MainActivity activity;
    DismissDialogRunnable(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void run() {
        activity.scheduleJump(false);
    }
}
