/*
 * Handles the paged comment request for CommentListActivity. Both success and error first stop the
 * load-more spinner and dismiss the progress HUD. On a successful response, page 1 replaces the
 * list and later pages append to it; then the empty view and the adapter are updated.
 */
package com.teltelix.cardv.activity;

import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.CommentModel;
import com.teltelix.cardv.http.responsebean.CommentsResponse;

import java.util.ArrayList;
import java.util.Iterator;

class CommentListCallback extends ResultCallback {
    final CommentListActivity activity;

        CommentListCallback(CommentListActivity activity) {
            this.activity = activity;
        }

        public void onRespose(okhttp3.Request request, Object result) {
            handleCommentsResponse(request, (CommentsResponse) result);
        }

        public void onError(okhttp3.Request request, Exception e) {
            this.activity.refreshView.stopLoadMore();
            this.activity.progressHud.dismiss();
        }

        public void handleCommentsResponse(okhttp3.Request request, CommentsResponse response) {
            this.activity.refreshView.stopLoadMore();
            this.activity.progressHud.dismiss();
            // A response that is not successful leaves the list as it was.
            if (response.responseIsSuccess()) {
                ArrayList<CommentModel> results = response.getRecords();
                // Page 1 means a fresh load, so the earlier comments are cleared before the new
                // ones are added.
                if (this.activity.page == 1) {
                    this.activity.comments.clear();
                } else if (results.size() == 0) {
                    this.activity.page = this.activity.page - 1;
                    this.activity.page = this.activity.page > 0 ? this.activity.page : 1;
                }
                Iterator it = results.iterator();
                while (it.hasNext()) {
                    this.activity.comments.add((CommentModel) it.next());
                }
                // The empty view shows only when no comments remain after the merge.
                if (this.activity.comments.size() == 0) {
                    this.activity.refreshView.enableEmptyView(true);
                } else {
                    this.activity.refreshView.enableEmptyView(false);
                }
                this.activity.commentAdapter.notifyDataSetChanged();
            }
        }
    }
