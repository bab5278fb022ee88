/*
 * A second click handler with the same effect: a tap on whichever view it is attached to calls
 * leaveMall on the mall activity it holds.
 */
package com.teltelix.cardv.activity;

import android.view.View;

class CarDvMallSecondClickListener implements View.OnClickListener {
  final CarDvMallActivity activity;

  CarDvMallSecondClickListener(CarDvMallActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.leaveMall();
  }
}
