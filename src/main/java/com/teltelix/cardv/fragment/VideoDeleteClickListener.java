/*
 * Click handler for deleting a video in ResGroupFragment. It stops the download service and
 * removes the video from the adapter only in select mode. In every case it marks the video as the
 * adapter's pending video, which requires a RecVideoGridAdapter.
 */
package com.teltelix.cardv.fragment;

import android.view.View;

import com.teltelix.cardv.adapter.RecVideoGridAdapter;
import com.teltelix.cardv.entity.Video;

class VideoDeleteClickListener implements View.OnClickListener {
    final ResGroupFragment fragment;

    final Video video;

    VideoDeleteClickListener(ResGroupFragment fragment, Video video) {
        this.fragment = fragment;
        this.video = video;
    }

    @Override
    public void onClick(View view) {
        this.fragment.downloadService.stopDownload();
        if (this.fragment.isSelectMode) {
            this.fragment.currentAdapter.removeItem(this.video);
        }
        ((RecVideoGridAdapter) this.fragment.currentAdapter).setPendingVideo(this.video);
    }
}
