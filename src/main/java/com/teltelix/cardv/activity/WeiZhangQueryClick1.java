/*
 * Debounced click listener built with a view binder and the query activity; each click that the
 * base class lets through is passed with its view to the activity's onClick.
 */
package com.teltelix.cardv.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WeiZhangQueryClick1 extends DebouncingOnClickListener {
    final WeiZhangQueryActivity$$ViewBinder.InnerUnbinder binder;

    WeiZhangQueryClick1(WeiZhangQueryActivity$$ViewBinder.InnerUnbinder binder, WeiZhangQueryActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Rapid repeat clicks are dropped by the debouncing base class before this runs.
        this.activity.onClick(view);
    }

    final WeiZhangQueryActivity activity;
}
