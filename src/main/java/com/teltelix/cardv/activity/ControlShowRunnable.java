/*
 * Runnable that asks the detail activity's control handler to toggle the controls by sending
 * message code 1.
 */
package com.teltelix.cardv.activity;

class ControlShowRunnable implements Runnable {
    final ExoMediaDetailActivity activity;

    ControlShowRunnable(ExoMediaDetailActivity activity) {
        this.activity= activity;
    }

    @Override
    public void run() {
        activity.handlerControls.sendEmptyMessage(1);
    }
}
