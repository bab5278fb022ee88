/*
 * Callback that ignores the response it receives and has the storage screen reload through
 * loadSdFileUrl.
 */
package com.teltelix.cardv.activity;

import com.teltelix.cardv.callback.StringResultCallback;

class StorageRefreshCallback implements StringResultCallback {
    final StorageCapacityActivity activity;

    StorageRefreshCallback(StorageCapacityActivity a) {
        activity = a;
    }

    @Override
    public void run(String response) {
        activity.loadSdFileUrl();
    }
}
