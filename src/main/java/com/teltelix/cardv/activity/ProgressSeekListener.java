/*
 * Links the seek bar to playback in NewMediaDetailActivity. Touching it cancels the controls
 * auto-hide, releasing it restarts the countdown through message 2, and user drags seek
 * mediaPlayer.
 */
package com.teltelix.cardv.activity;

import android.widget.SeekBar;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    final NewMediaDetailActivity activity;

    ProgressSeekListener(NewMediaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.controlHandler.removeCallbacks(activity.hideControlsTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.controlHandler.sendEmptyMessage(2); // Restart countdown
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek; progress set from code arrives with fromUser false and is ignored.
        // progress goes straight to setTime, so the bar's range must use the player's time unit.
        if (fromUser) {
            // Seek to position
            activity.mediaPlayer.setTime(progress);
            activity.updateProgress();
        }
    }
}
