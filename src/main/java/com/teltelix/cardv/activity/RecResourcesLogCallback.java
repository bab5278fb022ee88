/*
 * String callback for RecResourcesActivity that writes the received response to the error log and
 * does nothing else with it.
 */
package com.teltelix.cardv.activity;

import android.util.Log;

import com.teltelix.cardv.callback.StringResultCallback;

class RecResourcesLogCallback implements StringResultCallback {
    final RecResourcesActivity activity;

    RecResourcesLogCallback(RecResourcesActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run(String response) {
        Log.e("aaaaaaaaaaaaaaaaaa", response);
    }
}
