/*
 * Links the seek bar to NewPlayVideoActivity's player and to its controls timer.
 */
package com.teltelix.cardv.activity;

import android.widget.SeekBar;

class PlayVideoSeekListener implements SeekBar.OnSeekBarChangeListener {
    final NewPlayVideoActivity activity;

    PlayVideoSeekListener(NewPlayVideoActivity activity) {
        this.activity = activity;
    }

    /**
     * Dragging cancels the pending hideControlsRunnable; lifting the finger sends message 2, which
     * PlayVideoTimerHandler turns into a fresh 10 s delay.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.activity.controlHandler.removeCallbacks(this.activity.hideControlsRunnable);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.activity.controlHandler.sendEmptyMessage(2);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek, passing progress to setTime unchanged; programmatic progress
        // updates are skipped.
        if (fromUser) {
            this.activity.mediaPlayer.setTime(progress);
            this.activity.refreshProgress();
        }

    }
}
