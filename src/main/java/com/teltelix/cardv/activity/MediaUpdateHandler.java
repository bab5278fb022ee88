/*
 * Handler that reacts only to message 3, by calling the activity's adjustVideoLayout(); every
 * other message is ignored.
 */
package com.teltelix.cardv.activity;

import android.os.Handler;
import android.os.Message;

class MediaUpdateHandler extends Handler {
  final NewPlayMediaDetailActivity activity;

  MediaUpdateHandler(NewPlayMediaDetailActivity controller) {
    activity = controller;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 3:
        activity.adjustVideoLayout();
        break;
    }
  }
}
