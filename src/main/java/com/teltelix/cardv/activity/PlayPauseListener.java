/*
 * Play/pause button: while playing it sends code -2, otherwise -1, which are the codes
 * PlayerCommandCallback maps to pause and start. The controls are revealed even when the video
 * view is null.
 */
package com.teltelix.cardv.activity;

import android.view.View;

class PlayPauseListener implements View.OnClickListener {
    final IJkMediaPlayerActivity activity;

    PlayPauseListener(IJkMediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.videoView != null) {
            if(activity.videoView.isPlaying()) {
                activity.sendPlaybackRange(-2, 1);
            } else {
                activity.sendPlaybackRange(-1, 1);
            }
        }

        activity.revealControls();
    }
}
