/*
 * Debounced click handler that forwards each accepted click, with its view, to
 * WeiZhangQueryActivity.onClick. It keeps the unbinder passed in next to the activity.
 * ButterKnife's base class drops rapid repeat clicks.
 */
package com.teltelix.cardv.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WeiZhangQueryFirstClickListener extends DebouncingOnClickListener {
    final WeiZhangQueryActivity$$ViewBinder.InnerUnbinder binder;
    final WeiZhangQueryActivity activity;

    WeiZhangQueryFirstClickListener(WeiZhangQueryActivity$$ViewBinder.InnerUnbinder clickBinder, WeiZhangQueryActivity weiZhangQueryActivity) {
        this.binder = clickBinder;
        this.activity = weiZhangQueryActivity;
    }

    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
