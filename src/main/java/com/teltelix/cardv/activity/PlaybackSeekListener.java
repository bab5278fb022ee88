/*
 * Seek bar listener for the media player. Touching the bar cancels the pending hide of the
 * controls, and each user-driven progress change seeks the player. Releasing the bar sends message
 * 2 to controlsHandler and seeks to the final progress.
 */
package com.teltelix.cardv.activity;

import android.widget.SeekBar;

class PlaybackSeekListener implements SeekBar.OnSeekBarChangeListener {
  final NewPlayMediaDetailActivity activity;

  PlaybackSeekListener(NewPlayMediaDetailActivity controller) {
    activity = controller;
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
    activity.controlsHandler.removeCallbacks(activity.hideControlsRunnable);
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    activity.controlsHandler.sendEmptyMessage(2);
    activity.mediaPlayer.seekTo(seekBar.getProgress());
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    if (fromUser) {
      activity.mediaPlayer.seekTo(progress);
    }
  }
}
