/*
 * Lets the video screen's seek bar drive playback and the auto-hide timer. Touching the bar
 * cancels the pending hideControlsTask, and releasing it sends code 2 to schedule the hide again.
 */
package com.teltelix.cardv.activity;

import android.widget.SeekBar;

class PlayVideoSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final ExoPlayVideoActivity activity;

    PlayVideoSeekBarListener(ExoPlayVideoActivity activity) {
        this.activity= activity;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.uiHandler.removeCallbacks(activity.hideControlsTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.uiHandler.sendEmptyMessage(2);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek the player. Progress set by the progress handler also fires this
        // callback, with fromUser false, and is ignored.
        if (fromUser) {
            activity.player.seekTo((long) progress);
            activity.updateProgress();
        }
    }
}
