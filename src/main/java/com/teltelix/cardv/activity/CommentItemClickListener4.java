/*
 * Row-click handler for the comment list. It focuses the comment box and, when the clicked comment
 * has a positive numeric author id, puts that author's nickname into the reply hint, stores the
 * comment id in replyId and toggles the keyboard. A comment with an empty author id gets a toast
 * instead.
 */
package com.teltelix.cardv.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.teltelix.cardv.entity.MedialCommentModel;
import com.teltelix.cardv4g.R;

class CommentItemClickListener4 implements AdapterView.OnItemClickListener {
  final NewPlayMediaDetailActivity activity;

  CommentItemClickListener4(NewPlayMediaDetailActivity controller) {
    activity = controller;
  }

  @Override
  public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
    // Focus is requested before any checks, so position 0 or an author id of 0 still leaves the
    // box focused.
    activity.commentEditView.setFocusable(true);
    activity.commentEditView.setFocusableInTouchMode(true);
    activity.commentEditView.requestFocus();
    activity.commentEditView.requestFocusFromTouch();

    // List positions run one ahead of the comments index, so position 0 is skipped and position 3
    // reads comments.get(2).
    if (position - 1 >= 0) {
      MedialCommentModel comment = activity.comments.get(position - 1);
      String authorId = comment.getAuthor_id();
      if (authorId.length() > 0) {
        int id = Integer.valueOf(authorId);
        if (id > 0) {
          activity.commentEditView.setHint(activity.getResources().getString(R.string.comment_back_hint) + comment.getAuthor_nickname());
          activity.replyId = comment.getId();
          activity.toggleKeyboard();
        }
      } else {
        // Guests cannot be replied to
        Toast.makeText(activity, activity.getResources().getString(R.string.youke_not_callback), Toast.LENGTH_SHORT).show();
      }
    }
  }
}
