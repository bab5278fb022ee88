/*
 * Lets the detail screen's seek bar drive playback and the auto-hide timer. Touching the bar
 * cancels the pending hide, and releasing it sends code 2 to schedule the hide again.
 */
package com.teltelix.cardv.activity;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ExoMediaDetailActivity activity;

    SeekBarListener(ExoMediaDetailActivity activity) {
        this.activity= activity;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.handlerControls.removeCallbacks(activity.hideControlsRunnable);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.handlerControls.sendEmptyMessage(2);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek the player. Progress set by ProgressHandler also fires this
        // callback, with fromUser false, and is ignored.
        if (fromUser) {
            activity.exoPlayer.seekTo((long) progress);
            activity.updateProgress();
        }
    }
}
