/*
 * Runnable that, when run, sends empty message 1 to the activity's controlsHandler.
 */
package com.teltelix.cardv.activity;

class ControlsHideRunnable implements Runnable {
  final NewPlayMediaDetailActivity activity;

  ControlsHideRunnable(NewPlayMediaDetailActivity controller) {
    activity = controller;
  }

  @Override
  public void run() {
    activity.controlsHandler.sendEmptyMessage(1);
  }
}
