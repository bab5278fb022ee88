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
    public void onRespose(okhttp3.Request p0, Object p1) {
        handleQuestions(p0, (QuestionResponse) p1);
    }

    @Override
    public void onError(okhttp3.Request p0, Exception p1) {
    }

    /**
     * Sorts records by type: "0" goes to normalQuestions and any other value to functionQuestions.
     */
    public void handleQuestions(okhttp3.Request p0, QuestionResponse questionResponse) {
        if (questionResponse.responseIsSuccess()) {
            List<QuestionItem> items = questionResponse.getRecords();
            for (QuestionItem questionItem : items) {
                if (questionItem.getType().equals("0")) {
                    // Inserting at index 0 reverses the server order. The lists are never cleared
                    // here, so repeated calls keep adding entries.
                    activity.normalQuestions.add(0, questionItem);
                } else {
                    activity.functionQuestions.add(0, questionItem);
                }

            }
            activity.questionAdapter.notifyDataSetChanged();
        }

    }
}
