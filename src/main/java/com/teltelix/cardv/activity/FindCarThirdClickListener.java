package com.teltelix.cardv.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends a click through to FindCarActivity.onClick. The DebouncingOnClickListener parent discards
 * repeat clicks made before the earlier one has been handled.
 */
class FindCarThirdClickListener extends DebouncingOnClickListener {

    private final FindCarActivity$$ViewBinder.FindCarBinding binder;
    private final FindCarActivity target;

    FindCarThirdClickListener(FindCarActivity$$ViewBinder.FindCarBinding binder, FindCarActivity target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.onClick(view);
    }
}
