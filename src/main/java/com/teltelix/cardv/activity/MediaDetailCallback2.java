/*
 * Handles replies to the media detail request, which carries the media and a page of comments.
 * Page 1 replaces detailModel, clears the comment list, builds the header once and fills it. Later
 * pages only append comments.
 */
package com.teltelix.cardv.activity;

import android.os.Handler;
import android.view.View;

import com.teltelix.cardv.entity.MedialCommentModel;
import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.MediaDetailResponse;

import java.util.ArrayList;

class MediaDetailCallback2 extends ResultCallback {
    final NewMediaDetailActivity activity;

    MediaDetailCallback2(NewMediaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRespose(okhttp3.Request request, Object result) {
        MediaDetailResponse response = (MediaDetailResponse) result;
        handleMediaDetailResponse(request, response);
    }

    @Override
    public void onError(okhttp3.Request request, Exception error) {
        // The empty view is only shown when no header was ever built, so an error on a later page
        // keeps the existing content.
        if (this.activity.headView == null) {
            this.activity.refreshView.enableEmptyView(true);
        }
        // The net effect is one step back when positive: 3 becomes 2 (the first post-decrement
        // reads 3, the second reads 2, and 2 is assigned), while 0 or less becomes 1.
        this.activity.pageNumber = this.activity.pageNumber-- > 0 ? this.activity.pageNumber-- : 1;
        // refreshView.stopLoadMore() is delayed 500 ms on the calling thread's looper.
        new Handler().postDelayed(new StopRefreshRunnable2(this), 500);
    }

    public void handleMediaDetailResponse(okhttp3.Request request, MediaDetailResponse response) {
        this.activity.refreshView.enableEmptyView(false);
        new Handler().postDelayed(new StopRefreshDelayedRunnable2(this), 500);
        if (response.responseIsSuccess()) {
            ArrayList<MedialCommentModel> list = response.getComments();
            this.activity.bottomScrollView.setVisibility(View.VISIBLE);
            if (this.activity.pageNumber == 1) {
                this.activity.detailModel = response.getMedia();
                this.activity.comments.clear();
                if (this.activity.headView == null) {
                    this.activity.initHeadView();
                }
                this.activity.fillDetail();
            } else if (list.size() == 0) {
                this.activity.pageNumber = this.activity.pageNumber-- > 0 ? this.activity.pageNumber-- : 1;
            }
            this.activity.comments.addAll(list);
            this.activity.commentAdapter.notifyDataSetChanged();
        }
    }
}
