package com.teltelix.cardv.activity;

/**
 * Lets parseGpsRecords run on whichever thread this runnable is posted to.
 */
class UpdateMapRunnable implements Runnable {
    final DrivingRecordActivity activity;

    UpdateMapRunnable(DrivingRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.parseGpsRecords();
    }
}
