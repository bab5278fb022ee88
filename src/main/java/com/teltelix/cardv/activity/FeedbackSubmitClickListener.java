/*
 * Submits the text typed in HelpCallBackActivity's feedback box. Non-empty text is wrapped in a
 * FeedbackRequest and sent as a POST form through CustomOkHttp, with the activity's progressHud
 * passed along. FeedbackResponseCallback handles the reply. Empty text only shows a toast.
 */
package com.teltelix.cardv.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.teltelix.cardv.http.CustomOkHttp;
import com.teltelix.cardv.http.requestbean.FeedbackRequest;
import com.teltelix.cardv4g.R;

class FeedbackSubmitClickListener implements View.OnClickListener {

    final HelpCallBackActivity activity;

    FeedbackSubmitClickListener(HelpCallBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String feedback = activity.feedbackEditText.getText().toString();
        // The text is not trimmed, so input made only of spaces still counts as non-empty and is
        // sent.
        if (feedback.length() > 0) {
            FeedbackRequest request = new FeedbackRequest(feedback);
            InputMethodManager imm =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard tied to the feedback box's window is hidden only if the input method
            // reports itself active.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(activity.feedbackEditText.getWindowToken(), 0);
            }
            CustomOkHttp.getInstant().formRequest(request, CustomOkHttp.Method.POST, new FeedbackResponseCallback(this), activity.progressHud);

        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.submit_not_empty), Toast.LENGTH_SHORT).show();
        }
    }
}
