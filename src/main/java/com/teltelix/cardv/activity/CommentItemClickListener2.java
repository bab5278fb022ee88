/*
 * Tapping a comment row prepares a reply. It focuses the comment box. If the comment's author id
 * is a positive number, it sets the hint to the reply prompt plus the author's nickname, stores
 * the comment id as parentCommentId and opens the keyboard.
 */
package com.teltelix.cardv.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.teltelix.cardv.entity.MedialCommentModel;
import com.teltelix.cardv4g.R;

class CommentItemClickListener2 implements AdapterView.OnItemClickListener {
    final ExoMediaDetailActivity activity;

    CommentItemClickListener2(ExoMediaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.commentEditView.setFocusable(true);
        activity.commentEditView.setFocusableInTouchMode(true);
        activity.commentEditView.requestFocus();
        activity.commentEditView.requestFocusFromTouch();
        if (position >= 0) {
            MedialCommentModel model = activity.commentList.get(position);
            String userId = model.getAuthor_id();
            // An empty author id shows the youke_not_callback toast. A non-empty id is parsed with
            // Integer.valueOf, so a non-numeric id throws NumberFormatException, and an id of 0 or
            // less does nothing beyond the focus change.
            if (userId.length() > 0) {
                boolean isNormalUser = (Integer.valueOf(userId) > 0);
                if (isNormalUser) {
                    activity.commentEditView.setHint(activity.getResources().getString(R.string.comment_back_hint) +
                            model.getAuthor_nickname());
                    // CommentSubmitCallback reads parentCommentId to pick its reply message, and
                    // it is reset to "0" there and when KeyboardLayoutListener sees the keyboard
                    // hide.
                    activity.parentCommentId = model.getId();
                    activity.showSoftKeyboard();
                }
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.youke_not_callback),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
