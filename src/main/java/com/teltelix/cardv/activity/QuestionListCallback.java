/*
 * Fills HelpCallBackActivity's question lists from a successful QuestionResponse. Each record of
 * type "0" goes into normalQuestions and every other type into functionQuestions, and then the
 * adapter is told to redraw. Errors and unsuccessful responses change nothing.
 */
package com.teltelix.cardv.activity;

import com.teltelix.cardv.entity.QuestionItem;
import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.QuestionResponse;

import java.util.List;

class QuestionListCallback extends ResultCallback {

    private final HelpCallBackActivity activity;

    QuestionListCallback(HelpCallBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRespose(okhttp3.Request request, Object response) {
        handleQuestions(request, (QuestionResponse) response);
    }

    @Override
    public void onError(okhttp3.Request request, Exception e) {
    }

    public void handleQuestions(okhttp3.Request request, QuestionResponse questionResponse) {
        if (questionResponse.responseIsSuccess()) {
            List<QuestionItem> items = questionResponse.getRecords();
            for (QuestionItem questionItem : items) {
                if (questionItem.getType().equals("0")) {
                    // Inserting at index 0 reverses server order, e.g. type-0 records A, B, C end
                    // up as C, B, A. Nothing is cleared first, so a second reply adds its records
                    // again.
                    activity.normalQuestions.add(0, questionItem);
                } else {
                    activity.functionQuestions.add(0, questionItem);
                }

            }
            activity.questionAdapter.notifyDataSetChanged();
        }

    }
}
