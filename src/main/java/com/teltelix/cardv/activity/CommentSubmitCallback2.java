/*
 * Handles the reply to posting a comment or a reply: on success it clears the input, restores the
 * default hint, reports which kind was sent, leaves reply mode and reloads the detail from page
 * one.
 */
package com.teltelix.cardv.activity;

import android.widget.Toast;

import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.CommentSubmitResponse;
import com.teltelix.cardv4g.R;

class CommentSubmitCallback2 extends ResultCallback {
    final NewMediaDetailActivity activity;

    CommentSubmitCallback2(NewMediaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRespose(okhttp3.Request request, Object result) {
        CommentSubmitResponse response = (CommentSubmitResponse) result;
        handleCommentSubmitResponse(request, response);
    }

    @Override
    public void onError(okhttp3.Request request, Exception error) {
    }

    public void handleCommentSubmitResponse(okhttp3.Request request, CommentSubmitResponse response) {
        if (response.responseIsSuccess()) {
            this.activity.commentEditView.setText("");
            this.activity.commentEditView.setHint(this.activity.getResources()
                    .getString(R.string.comment_hint));
            // The toast is picked before replyId is reset, since "0" at this point means a plain
            // comment and anything else a reply.
            int toastId = R.string.callback_success;
            if (this.activity.replyId.equals("0")) {
                toastId = R.string.comment_success;
            }
            Toast.makeText(this.activity,
                    this.activity.getResources().getString(toastId), Toast.LENGTH_SHORT).show();
            this.activity.replyId = "0";
            // Setting pageNumber to 1 makes the detail reply handler clear and refill the comment
            // list, so the new entry shows up.
            this.activity.pageNumber = 1;
            this.activity.loadDetail();
        }
    }
}
