/*
 * Opens the media detail screen for a tapped comment row and passes the comment's id as the
 * mediaId extra.
 */
package com.teltelix.cardv.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.teltelix.cardv.http.responsebean.CommentModel;

class CommentItemClickListener implements AdapterView.OnItemClickListener {
    final CommentListActivity activity;

        CommentItemClickListener(CommentListActivity activity) {
            this.activity = activity;
        }

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The list position is offset by one: position 1 maps to comments index 0, and
            // position 3 maps to index 2.
            CommentModel communityModel = (CommentModel) this.activity.comments.get(position - 1);
            Intent intent = new Intent(this.activity.activity, ExoMediaDetailActivity.class);
            intent.putExtra("mediaId", communityModel.getId());
            this.activity.activity.startActivity(intent);
        }
    }
