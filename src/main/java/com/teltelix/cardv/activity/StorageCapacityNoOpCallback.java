/*
 * String result callback that ignores its result; it holds the storage activity but never reads
 * it.
 */
package com.teltelix.cardv.activity;

import com.teltelix.cardv.callback.StringResultCallback;

class StorageCapacityNoOpCallback implements StringResultCallback {
    final StorageCapacityActivity activity;

    StorageCapacityNoOpCallback(StorageCapacityActivity activity) {
        this.activity = activity;
    }

    public void run(String str) {
    }
}
