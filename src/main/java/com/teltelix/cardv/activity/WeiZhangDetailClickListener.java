/*
 * Debounced click handler that forwards each accepted click, with its view, to
 * WeiZhangDetailActivity.Onclick. It keeps the unbinder it was given next to the activity.
 * DebouncingOnClickListener drops rapid repeat clicks before doClick runs.
 */
package com.teltelix.cardv.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WeiZhangDetailClickListener extends DebouncingOnClickListener {
    final WeiZhangDetailActivity$$ViewBinder.WeiZhangDetailUnbinder binder;
    final WeiZhangDetailActivity activity;

    WeiZhangDetailClickListener(WeiZhangDetailActivity$$ViewBinder.WeiZhangDetailUnbinder clickBinder, WeiZhangDetailActivity weiZhangDetailActivity) {
        this.binder = clickBinder;
        this.activity = weiZhangDetailActivity;
    }

    public void doClick(View view) {
        this.activity.Onclick(view);
    }
}
