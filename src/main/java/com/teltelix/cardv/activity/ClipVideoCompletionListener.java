/*
 * Calls playBackgroundMusic on the clip-to-video activity each time the attached MediaPlayer
 * reaches the end of its media.
 */
package com.teltelix.cardv.activity;

import android.media.MediaPlayer;

class ClipVideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final ClipToVideoActivity activity;

    ClipVideoCompletionListener(ClipToVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.playBackgroundMusic();
    }
}
