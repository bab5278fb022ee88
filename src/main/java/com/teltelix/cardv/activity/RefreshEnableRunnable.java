/*
 * Runnable that sets FeatureSelectActivity's carDvLayout enabled again whenever it runs.
 */
package com.teltelix.cardv.activity;

class RefreshEnableRunnable implements Runnable {

    private final FeatureSelectActivity activity;

    RefreshEnableRunnable(FeatureSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.carDvLayout.setEnabled(true);///可以刷新了嗒嗒哒
    }
}
