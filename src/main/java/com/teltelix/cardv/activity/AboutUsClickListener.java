/*
 * Click handler for the about screen's views: DebouncingOnClickListener drops rapid repeat taps,
 * and each tap it accepts is passed with the tapped view to the activity's onClick.
 */
package com.teltelix.cardv.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AboutUsClickListener extends DebouncingOnClickListener {
  final AboutUsActivity$$ViewBinder.ViewUnbinder binder;

  final AboutUsActivity activity;

  AboutUsClickListener(AboutUsActivity$$ViewBinder.ViewUnbinder binder, AboutUsActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
