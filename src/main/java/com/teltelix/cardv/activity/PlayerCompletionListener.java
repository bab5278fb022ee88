/*
 * When playback ends, moves the seek bar to the full duration, sets the play icon and shows the
 * total length as the elapsed time.
 */
package com.teltelix.cardv.activity;

import android.util.Log;

import com.teltelix.cardv4g.R;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class PlayerCompletionListener implements IMediaPlayer.OnCompletionListener {

    private final IJkMediaPlayerActivity activity;

    PlayerCompletionListener(IJkMediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(IMediaPlayer arg0) {
        activity.seekBar.setProgress(activity.videoView.getDuration());  //播放结束设置播放按钮

        activity.playButton.setBackgroundResource(R.drawable.ic_play);

        // getDuration is in milliseconds, and integer division drops the remainder before
        // Math.round. For example, 125900 ms gives 125 s, then 2 min and 5 s, shown as "02:05".
        // Minutes are not wrapped, so 3725 s shows "62:05".
        int currentSecs = Math.round(activity.videoView.getDuration() / 1000);
        int currentMins = (int) (currentSecs / 60);
        currentSecs = currentSecs % 60;

        String timelapsed = String.format("%02d:%02d", currentMins, currentSecs);

        activity.currentTimeView.setText(timelapsed);
        Log.i(activity.TAG8, "Video play Completion !!!");
    }
}
