/*
 * On any message, redraws the list row that holds selectedVideo.
 */
package com.teltelix.cardv.activity;

import android.os.Handler;
import android.os.Message;

class VideoListRefreshHandler extends Handler {
    final LocalVideoListActivity activity;

    VideoListRefreshHandler(LocalVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // If selectedVideo is not in videos, indexOf returns -1, and that value is passed on
        // unchanged.
        int index = activity.videos.indexOf(activity.selectedVideo);
        activity.adapter.notifyItemChanged(index);
    }
}
