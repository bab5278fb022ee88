/*
 * Handler whose handleMessage only reads the message's data Bundle and takes no action, so
 * messages sent to it have no effect.
 */
package com.teltelix.cardv.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class EmptyMessageHandler extends Handler {
  final NewPlayMediaDetailActivity activity;

  EmptyMessageHandler(NewPlayMediaDetailActivity controller) {
    activity = controller;
  }

  @Override
  public void handleMessage(Message msg) {
    if (msg != null) {
      Bundle bundle = msg.getData();
      if (bundle == null) {

      }
    }
  }
}
