/*
 * Handles the daily sign-in request: on success, the sign button switches to its signed background
 * and is disabled, and the sign status is requested again.
 */
package com.teltelix.cardv.activity;

import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.BaseResponse;
import com.teltelix.cardv4g.R;

class DaySignCallback extends ResultCallback {
    final DaySignActivity activity;

    DaySignCallback(DaySignActivity activity) {
        this.activity = activity;
    }

    public void onRespose(okhttp3.Request request, Object result) {
        handleDaySignResponse(request, (BaseResponse) result);
    }

    public void handleDaySignResponse(okhttp3.Request request, BaseResponse response) {
        if (response.responseIsSuccess()) {
            this.activity.daySignBtn.setBackgroundResource(R.drawable.day_sign_select);
            this.activity.daySignBtn.setEnabled(false);
            this.activity.requestSignStatus();
        }
    }

    /**
     * Request errors are ignored, so the button stays enabled for another try.
     */
    public void onError(okhttp3.Request request, Exception e) {}
}
