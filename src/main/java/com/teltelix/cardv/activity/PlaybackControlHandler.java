/*
 * Drives the playback controls by message code. Code 1 toggles them, 2 schedules
 * hideControlsRunnable on controlsHandler after 10,000 ms, and 3 cancels that pending run; other
 * codes are ignored.
 */
package com.teltelix.cardv.activity;

import android.os.Handler;
import android.os.Message;

class PlaybackControlHandler extends Handler {
  final NewPlayMediaDetailActivity activity;

  PlaybackControlHandler(NewPlayMediaDetailActivity controller) {
    activity = controller;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 1:
        activity.toggleControls();
        break;
      case 2:
        activity.controlsHandler.postDelayed(activity.hideControlsRunnable, 10000l);
        break;
      case 3:
        activity.controlsHandler.removeCallbacks(activity.hideControlsRunnable);
        break;
    }
  }
}
