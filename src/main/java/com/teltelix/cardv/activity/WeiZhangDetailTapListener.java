/*
 * Debounced click handler for WeiZhangDetailActivity that passes each accepted click's view to
 * Onclick. It stores the unbinder from its constructor. Its ButterKnife base class filters out
 * rapid repeat clicks.
 */
package com.teltelix.cardv.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WeiZhangDetailTapListener extends DebouncingOnClickListener {
    final WeiZhangDetailActivity$$ViewBinder.WeiZhangDetailUnbinder binder;
    final WeiZhangDetailActivity activity;

    WeiZhangDetailTapListener(WeiZhangDetailActivity$$ViewBinder.WeiZhangDetailUnbinder clickBinder, WeiZhangDetailActivity weiZhangDetailActivity) {
        this.binder = clickBinder;
        this.activity = weiZhangDetailActivity;
    }

    public void doClick(View view) {
        this.activity.Onclick(view);
    }
}
