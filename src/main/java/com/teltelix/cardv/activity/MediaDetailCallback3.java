/*
 * Receives media detail pages for NewPlayMediaDetailActivity. Page 1 replaces mediaDetail, clears
 * comments and rebinds the header; later pages append comments. On an error, or on an empty later
 * page, page steps back so the next load-more asks for the same page again. Both paths dismiss
 * cancelableDialog, and 500 ms later both stop the refresh view's load-more.
 */
package com.teltelix.cardv.activity;

import android.os.Handler;

import com.teltelix.cardv.entity.MedialCommentModel;
import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.MediaDetailResponse;

import java.util.ArrayList;

// Media detail callback
class MediaDetailCallback3 extends ResultCallback {
    final NewPlayMediaDetailActivity activity;

    MediaDetailCallback3(NewPlayMediaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRespose(okhttp3.Request call, Object response) {

        handleComments(call, (MediaDetailResponse) response);
    }

    @Override
    public void onError(okhttp3.Request call, Exception e) {
        // Only while headView is still null is the empty view enabled; once a header exists, a
        // failed load leaves the shown content in place.
        if (activity.headView == null) {
            activity.refreshView.enableEmptyView(true);
        }

        activity.cancelableDialog.dismiss();
        // PlayRefreshListener increments page before loading, so this undoes it: a failed page 3
        // returns to 2 and the next load-more requests 3 again. A value of 0 or below becomes 1.
        activity.page = activity.page > 0 ? activity.page - 1 : 1;
        new Handler().postDelayed(new StopRefreshRunnable3(this), 500);
    }

    public void handleComments(okhttp3.Request call, MediaDetailResponse response) {
        activity.refreshView.enableEmptyView(false);
        activity.cancelableDialog.dismiss();
        // stopLoadMore is scheduled whether or not the reply reports success.
        new Handler().postDelayed(new StopRefreshDelayRunnable(this), 500);

        if (response.responseIsSuccess()) {
            ArrayList<MedialCommentModel> comments = response.getComments();
            if (activity.page == 1) {
                activity.mediaDetail = response.getMedia();
                activity.comments.clear();
                activity.bindMediaDetail();
            } else {
                // An empty page after the first is treated as the end of the list and page is
                // rolled back by one.
                if (comments.size() == 0) {
                    activity.page = activity.page > 0 ? activity.page - 1 : 1; // No more pages
                }
            }
            // On page 1 the list was just cleared, so this replaces it; on later pages it appends
            // to the comments already shown.
            activity.comments.addAll(comments);
            activity.commentAdapter.notifyDataSetChanged();
        }
    }
}
