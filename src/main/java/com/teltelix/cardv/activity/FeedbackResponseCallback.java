/*
 * Receives the server's answer to a feedback submission made by FeedbackSubmitClickListener.
 * onRespose casts the response to BaseResponse. On success the feedback box is cleared and a
 * success toast is shown. Errors and unsuccessful responses change nothing, so the typed text
 * stays in place.
 */
package com.teltelix.cardv.activity;

import android.widget.Toast;

import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.BaseResponse;
import com.teltelix.cardv4g.R;

class FeedbackResponseCallback extends ResultCallback {

    private final FeedbackSubmitClickListener parent;

    FeedbackResponseCallback(FeedbackSubmitClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onRespose(okhttp3.Request request, Object response) {
        // The cast throws ClassCastException if the response object is not a BaseResponse.
        handleFeedbackResult(request, (BaseResponse) response);
    }

    @Override
    public void onError(okhttp3.Request request, Exception e) {
    }

    public void handleFeedbackResult(okhttp3.Request request, BaseResponse responce) {
        if (responce.responseIsSuccess()) {
            parent.activity.feedbackEditText.setText("");
            Toast.makeText(parent.activity, parent.activity.getResources().getString(R.string.feedback_success), Toast.LENGTH_SHORT).show();
        }
    }
}
