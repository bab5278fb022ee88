/*
 * Handles the paged media detail reply. Page 1 replaces the media detail and comment list and
 * builds the header once; later pages append comments. On error, the empty view is shown if no
 * header exists yet and the page number is stepped back. Both paths post a runnable that stops
 * load-more after 500 ms.
 */
package com.teltelix.cardv.activity;

import android.os.Handler;
import android.view.View;

import com.teltelix.cardv.entity.MedialCommentModel;
import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.MediaDetailResponse;

import java.util.ArrayList;

class MediaDetailCallback extends ResultCallback {
    final ExoMediaDetailActivity activity;

    MediaDetailCallback(ExoMediaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(okhttp3.Request call, Exception e) {

        if (activity.headView == null) {
            activity.refreshView.enableEmptyView(true);
        }
        // The post-decrement and post-increment cancel out in the assignment. Net effect: a
        // positive pageNumber drops by one and any other becomes 1; for example, 3 becomes 2 and 0
        // becomes 1.
        activity.pageNumber = activity.pageNumber-- > 0 ? activity.pageNumber++ : 1;
        new Handler().postDelayed(new StopRefreshRunnable(this), 500);
    }

    @Override
    public void onRespose(okhttp3.Request call, Object response) {
        handleResponse(call, (MediaDetailResponse) response);
    }

    public void handleResponse(okhttp3.Request call, MediaDetailResponse response) {
        activity.refreshView.enableEmptyView(false);
        // refreshView.stopLoadMore() is posted after 500 ms for every response, whether it succeeded or not.
        new Handler().postDelayed(new StopRefreshDelayedRunnable(this), 500);
        if (response.responseIsSuccess()) {
            ArrayList<MedialCommentModel> list = response.getComments();
            activity.bottomScrollView.setVisibility(View.VISIBLE);
            if (activity.pageNumber == 1) {
                activity.mediaDetail = response.getMedia();
                activity.commentList.clear();
                if (activity.headView == null) {
                    activity.initHeaderViews();
                }
                activity.bindMediaDetail();
            } else {
                if (list.size() == 0) {
                    // An empty later page steps pageNumber back the same way, so the next
                    // load-more asks for that page again.
                    activity.pageNumber = activity.pageNumber-- > 0 ? activity.pageNumber++ : 1;
                }
            }
            activity.commentList.addAll(list);
            activity.commentAdapter.notifyDataSetChanged();
        }
    }
}
