/*
 * Runnable that calls loadLocalGps on the activity, on whichever thread runs it.
 */
package com.teltelix.cardv.activity;

class RefreshRouteRunnable implements Runnable {
    final DrivingRecordActivity activity;

    RefreshRouteRunnable(DrivingRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadLocalGps();
    }
}
