/*
 * Back-button click handler that closes the activity only when its isWifiRequired() check returns
 * false.
 */
package com.teltelix.cardv.activity;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
  final BaseActivity activity;

  BackClickListener2(BaseActivity controller) {
    activity = controller;
  }

  @Override
  public void onClick(View v) {
    if (!activity.isWifiRequired()) {
      activity.finish();
    }
  }

}
