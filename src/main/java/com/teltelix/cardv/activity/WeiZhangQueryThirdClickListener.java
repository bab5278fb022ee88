/*
 * Debounced click handler that sends each accepted click, with its view, to
 * WeiZhangQueryActivity.onClick and holds the unbinder it was given. Its ButterKnife base class
 * ignores rapid repeat clicks before doClick runs.
 */
package com.teltelix.cardv.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WeiZhangQueryThirdClickListener extends DebouncingOnClickListener {
    final WeiZhangQueryActivity$$ViewBinder.InnerUnbinder binder;
    final WeiZhangQueryActivity activity;

    WeiZhangQueryThirdClickListener(WeiZhangQueryActivity$$ViewBinder.InnerUnbinder clickBinder, WeiZhangQueryActivity weiZhangQueryActivity) {
        this.binder = clickBinder;
        this.activity = weiZhangQueryActivity;
    }

    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
