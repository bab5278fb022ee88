/*
 * After a comment or reply is posted from NewPlayMediaDetailActivity, clears and re-hints the
 * input and toasts. It then resets the reply state and reloads media detail from the first page.
 */
package com.teltelix.cardv.activity;

import android.widget.Toast;

import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.CommentSubmitResponse;
import com.teltelix.cardv4g.R;

// Comment submission callback
class CommentSubmitCallback3 extends ResultCallback {
    final NewPlayMediaDetailActivity activity;

    CommentSubmitCallback3(NewPlayMediaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRespose(okhttp3.Request call, Object response) {

        handleComment(call, (CommentSubmitResponse) response);
    }

    @Override
    public void onError(okhttp3.Request call, Exception e) {

    }

    public void handleComment(okhttp3.Request call, CommentSubmitResponse response) {
        if (response.responseIsSuccess()) {
            activity.commentEditView.setText("");
            activity.commentEditView.setHint(activity.getResources().getString(R.string.comment_hint));
            // replyId "0" selects comment_success and any other id selects callback_success, so
            // this must be read before replyId is reset to "0" below.
            int id = activity.replyId.equals("0") ? R.string.comment_success : R.string.callback_success;
            Toast.makeText(activity, activity.getResources().getString(id), Toast.LENGTH_SHORT).show();
            activity.replyId = "0";
            // Page 1 makes MediaDetailCallback3 replace mediaDetail and clear comments rather than
            // append, so the new comment appears in a freshly loaded list.
            activity.page = 1;
            activity.loadMediaDetail();
        }
    }
}
