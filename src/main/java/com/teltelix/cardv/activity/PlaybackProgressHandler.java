/*
 * On any message, refreshes the activity's progress through updateProgress(), but only when the
 * media player reports a positive duration; a zero or negative duration skips the update.
 */
package com.teltelix.cardv.activity;

import android.os.Handler;
import android.os.Message;

class PlaybackProgressHandler extends Handler {
  final NewPlayMediaDetailActivity activity;

  PlaybackProgressHandler(NewPlayMediaDetailActivity controller) {
    activity = controller;
  }

  @Override
  public void handleMessage(Message msg) {
    activity.mediaPlayer.getCurrentPosition();
    if (activity.mediaPlayer.getDuration() > 0) {
      activity.updateProgress();
    }
  }
}
