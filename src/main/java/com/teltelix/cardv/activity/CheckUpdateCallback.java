/*
 * Receives the update-check reply for MainActivity and casts the result to CheckUpdateResponse. It
 * returns early when the response reports failure, and request errors are dropped without any
 * action.
 */
package com.teltelix.cardv.activity;

import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.CheckUpdateResponse;

class CheckUpdateCallback extends ResultCallback {

    final MainActivity activity;

    CheckUpdateCallback(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onRespose(okhttp3.Request call, Object result) {
        // A result of any other type throws ClassCastException here.
        CheckUpdateResponse response=(CheckUpdateResponse) result;
        handleCheckUpdate(call, response);
    }

    @Override
    public void onError(okhttp3.Request call, Exception e) {

    }

    public void handleCheckUpdate(okhttp3.Request call, CheckUpdateResponse response) {
        if (!response.responseIsSuccess()) {
            return;
        }
    }
}
