/*
 * Runnable that asks the video activity's uiHandler to toggle the controls by sending message code
 * 1.
 */
package com.teltelix.cardv.activity;

class PlayVideoShowRunnable implements Runnable {
    final ExoPlayVideoActivity activity;

    PlayVideoShowRunnable(ExoPlayVideoActivity activity) {
        this.activity= activity;
    }

    @Override
    public void run() {
        activity.uiHandler.sendEmptyMessage(1);
    }
}
