/*
 * Routes a click on a bound view to NewPlayVideoActivity.onClick. Repeated clicks in quick
 * succession are dropped by the ButterKnife DebouncingOnClickListener base.
 */
package com.teltelix.cardv.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PlayVideoClickListener72 extends DebouncingOnClickListener {
  final NewPlayVideoActivity$$ViewBinder.ViewUnbinder binder;
  final NewPlayVideoActivity activity;

  PlayVideoClickListener72(NewPlayVideoActivity$$ViewBinder.ViewUnbinder binderAction, NewPlayVideoActivity controller) {
    super();
    binder = binderAction;
    activity = controller;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
