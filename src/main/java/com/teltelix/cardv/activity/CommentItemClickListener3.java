/*
 * Reacts to a tap on a comment row in NewMediaDetailActivity by focusing the comment box and, for
 * a comment with a positive author id, switching the box into reply mode for that comment.
 */
package com.teltelix.cardv.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.teltelix.cardv.entity.MedialCommentModel;
import com.teltelix.cardv4g.R;

class CommentItemClickListener3 implements AdapterView.OnItemClickListener {
    final NewMediaDetailActivity activity;

    CommentItemClickListener3(NewMediaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.commentEditView.setFocusable(true);
        this.activity.commentEditView.setFocusableInTouchMode(true);
        this.activity.commentEditView.requestFocus();
        this.activity.commentEditView.requestFocusFromTouch();
        if (position >= 0) {
            MedialCommentModel cmt = this.activity.comments.get(position);
            String authorId = cmt.getAuthor_id();
            // An empty author id shows the youke_not_callback toast; an id of "0" passes this
            // check but fails the next one, so only the focus change happens.
            if (authorId.length() > 0) {
                if (Integer.valueOf(authorId).intValue() > 0) {
                    this.activity.commentEditView.setHint(this.activity.getResources()
                            .getString(R.string.comment_back_hint)
                            + cmt.getAuthor_nickname());
                    // replyId keeps the target comment's id until a successful submit or the
                    // keyboard closing resets it to "0".
                    this.activity.replyId = cmt.getId();
                    this.activity.toggleKeyboard();
                }
            } else {
                Toast.makeText(this.activity,
                        this.activity.getResources().getString(R.string.youke_not_callback),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
