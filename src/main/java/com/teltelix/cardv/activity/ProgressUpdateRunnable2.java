/*
 * Passes the activity's current video name and the duration stored by MediaPreparedListener to
 * insertMediaStore, away from the player callback thread.
 */
package com.teltelix.cardv.activity;

class ProgressUpdateRunnable2 implements Runnable {
    final MediaPreparedListener parent;
    ProgressUpdateRunnable2(MediaPreparedListener mediaPreparedListener) {
        parent = mediaPreparedListener;
    }

    @Override
    public void run() {
        parent.activity.insertMediaStore(parent.activity.currentVideoName,parent.activity.lastUpdateTime);
    }
}
