/*
 * Click listener that holds the detail activity but does nothing when clicked.
 */
package com.teltelix.cardv.activity;

import android.view.View;

class MediaDetailNoopClickListener implements View.OnClickListener {

  final NewPlayMediaDetailActivity activity;

  MediaDetailNoopClickListener(NewPlayMediaDetailActivity controller) {
    activity = controller;
  }

  @Override
  public void onClick(View v) {

  }
}
