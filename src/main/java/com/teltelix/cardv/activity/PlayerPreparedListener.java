/*
 * Once the ijk player is prepared, records the video size and the capped aspect ratio in
 * IJkMediaPlayerActivity. It then hides the loading bar and sizes the seek bar to the duration.
 * Finally it schedules playerRunnable on controlsHandler.
 */
package com.teltelix.cardv.activity;

import android.util.Log;
import android.view.View;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class PlayerPreparedListener implements IMediaPlayer.OnPreparedListener {

    private final IJkMediaPlayerActivity activity;

    PlayerPreparedListener(IJkMediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        activity.videoWidth = mp.getVideoWidth();
        activity.videoHeight = mp.getVideoHeight();
        // For example, 1920×1080 gives about 1.78, which is then cut to 4:3, while 640×480 gives
        // exactly 1.333… and is kept.
        activity.aspectRatio = (double) activity.videoWidth / activity.videoHeight;  //宽高比
        // cap the aspect ratio at 4:3
        if (activity.aspectRatio > 1.3333333333333333) {
            activity.aspectRatio = 1.3333333333333333;
        }

        activity.loadingBar.setVisibility(View.GONE);
        activity.seekBar.setMax(activity.videoView.getDuration());

        // The first run comes one second after preparation.
        activity.controlsHandler.postDelayed(activity.playerRunnable, 1000);
        Log.i(activity.TAG8, " VideoWidth : " + activity.videoWidth + " VideoHeight : " + activity.videoHeight);
    }
}
