/*
 * Runs when the user agrees to stop another download before playing the tapped video. It stops the
 * service, then compares the service's current video with the adapter's currentName. Depending on
 * the result, it drops the pending video, offers a second play dialog, or stores the tapped video
 * as pending.
 */
package com.teltelix.cardv.adapter;

import android.view.View;

import com.teltelix.cardv.entity.Video;
import com.teltelix.cardv.view.CustomerDialog;
import com.teltelix.cardv4g.R;

class VideoPlayConfirmListener implements View.OnClickListener {
    final RecVideoGridAdapter adapter;
    final Video video;
    final Video previousVideo;
    final int playAction;
    VideoPlayConfirmListener(RecVideoGridAdapter _adapter, Video _video, Video _previousVideo, int _playAction) {
        adapter = _adapter;
        video = _video;
        previousVideo = _previousVideo;
        playAction = _playAction;
    }

    @Override
    public void onClick(View v) {
        // The service is used without a null check. handleItemClick only builds this listener when
        // the service is set.
        adapter.downloadService.stopDownload();
        Video currentVideo = adapter.downloadService.getCurrentVideo();
        if (currentVideo != null) {
            String videoName = currentVideo.getName();
            // Keeps the part of the name before its first dot. If that part is empty, the
            // substring below throws.
            String tempStr[] = videoName.split("\\.");
            videoName = tempStr[0];
            // names not ending in "V" fall back to the clicked video's name
            String lastChar = videoName.substring(videoName.length() - 1);
            if (!lastChar.equals("V")) {
                adapter.currentName = video.getName();
            }
        }
        // The comparison uses the full current name, extension included.
        if (currentVideo != null && adapter.currentName.equals(currentVideo.getName())) {
            adapter.clearPendingVideo();
        } else if (previousVideo != null) {
            // Shown only when handleItemClick found a video by name. The positive button, labelled
            // by playAction, goes through playOrDownload, and the negative one streams through
            // playOnline.
            new CustomerDialog(adapter.activity).build().setTitle(adapter.activity.getString(R.string.tip)).setMessage(adapter.activity.getString(R.string.select_video)).setCancelable(true).setPositiveButton(adapter.activity.getString(playAction), new PlayOnlineListener(this)).setNegativeButton(adapter.activity.getString(R.string.liuchang_video), new PlayLocalVideoListener(this)).show();
        } else {
            // With no match and no found video, the tapped video waits as the adapter's pending
            // video.
            adapter.pendingVideo = video;
        }
    }
}
