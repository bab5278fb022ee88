/*
 * Once the player is prepared, stores its duration in lastUpdateTime. It then starts a thread that
 * records the current video in the media store using that duration.
 */
package com.teltelix.cardv.activity;

import android.media.MediaPlayer;

class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    final LockVideoActivity activity;
    MediaPreparedListener(LockVideoActivity lockVideoActivity) {
        activity = lockVideoActivity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.lastUpdateTime=activity.mediaPlayer.getDuration();
        new Thread(new ProgressUpdateRunnable2(this)).start();
    }
}
