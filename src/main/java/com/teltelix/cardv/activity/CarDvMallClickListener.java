/*
 * Click handler that makes any tap on the view it is attached to call leaveMall on the mall
 * activity it was built with.
 */
package com.teltelix.cardv.activity;

import android.view.View;

class CarDvMallClickListener implements View.OnClickListener {
  final CarDvMallActivity activity;

  CarDvMallClickListener(CarDvMallActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.leaveMall();
  }
}
