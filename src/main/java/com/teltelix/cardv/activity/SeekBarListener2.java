package com.teltelix.cardv.activity;

import android.widget.SeekBar;

/**
 * A drag on the progress bar asks the device to play from the chosen second; the controls stay
 * up meanwhile.
 */
class SeekBarListener2 implements SeekBar.OnSeekBarChangeListener {
    final IJkMediaPlayerActivity activity;

    SeekBarListener2(IJkMediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.controlsHandler.removeMessages(1);
        activity.showControls(0);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.sendPlaybackRange(seekBar.getProgress(), seekBar.getMax());
        activity.showControls(4000);
    }
}
