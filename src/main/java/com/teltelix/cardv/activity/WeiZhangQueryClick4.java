/*
 * Debounced click listener storing a view binder and the query activity; clicks that survive the
 * debounce are handed with their view to the activity's onClick.
 */
package com.teltelix.cardv.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WeiZhangQueryClick4 extends DebouncingOnClickListener {
    final WeiZhangQueryActivity$$ViewBinder.InnerUnbinder binder;

    WeiZhangQueryClick4(WeiZhangQueryActivity$$ViewBinder.InnerUnbinder binder, WeiZhangQueryActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Quick repeat clicks never get here because the base class discards them.
        this.activity.onClick(view);
    }

    final WeiZhangQueryActivity activity;
}
