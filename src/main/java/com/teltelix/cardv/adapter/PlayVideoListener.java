/*
 * Positive button of the play-or-download dialog. It passes its video to playOrDownload with a
 * null small video, which plays a complete local copy or else downloads or streams the video.
 */
package com.teltelix.cardv.adapter;

import android.view.View;

import com.teltelix.cardv.entity.Video;

class PlayVideoListener implements View.OnClickListener {
    final RecVideoGridAdapter adapter;
    final Video video;
    PlayVideoListener(RecVideoGridAdapter _adapter, Video _video) {
        adapter = _adapter;
        video = _video;
    }

    @Override
    public void onClick(View v) {
        adapter.playOrDownload(video, null);
    }
}
