/*
 * Debounced click listener holding a view binder and the query activity; each click that gets past
 * the debounce goes with its view to the activity's onClick.
 */
package com.teltelix.cardv.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WeiZhangQueryClick2 extends DebouncingOnClickListener {

    final WeiZhangQueryActivity$$ViewBinder.InnerUnbinder binder;
    WeiZhangQueryClick2(WeiZhangQueryActivity$$ViewBinder.InnerUnbinder binder, WeiZhangQueryActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Clicks that follow too closely are filtered out before reaching here.
        this.activity.onClick(view);
    }

    final WeiZhangQueryActivity activity;
}
