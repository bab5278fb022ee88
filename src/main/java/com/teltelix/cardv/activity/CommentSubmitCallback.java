/*
 * After a comment is posted successfully, clears the input, restores the default hint and toasts
 * comment_success for a new comment or callback_success for a reply. It then resets
 * parentCommentId to "0" and reloads the detail from page 1.
 */
package com.teltelix.cardv.activity;

import android.widget.Toast;

import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.CommentSubmitResponse;
import com.teltelix.cardv4g.R;

class CommentSubmitCallback extends ResultCallback {
    final ExoMediaDetailActivity activity;

    CommentSubmitCallback(ExoMediaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(okhttp3.Request call, Exception e) {

    }

    @Override
    public void onRespose(okhttp3.Request call, Object response) {
        handleResponse(call, (CommentSubmitResponse) response);
    }

    public void handleResponse(okhttp3.Request call, CommentSubmitResponse response) {
        if (response.responseIsSuccess()) {
            activity.commentEditView.setText("");
            activity.commentEditView.setHint(activity.getResources().getString(R.string.comment_hint));
            // The message is chosen before the reset below: "0" means a new comment and any other
            // id a reply.
            int msg = activity.parentCommentId.equals("0") ? R.string.comment_success :
                    R.string.callback_success;
            Toast.makeText(activity, activity.getResources().getString(msg),
                    Toast.LENGTH_SHORT).show();
            activity.parentCommentId = "0";

            // Setting pageNumber to 1 makes MediaDetailCallback replace the comment list instead
            // of appending to it.
            activity.pageNumber = 1;
            activity.requestMediaDetail();
        }
    }
}
