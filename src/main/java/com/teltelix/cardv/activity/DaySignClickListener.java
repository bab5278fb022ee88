/*
 * Butter Knife debounced listener for views bound on the day-sign screen; each accepted click goes
 * to DaySignActivity.onClick with the tapped view.
 */
package com.teltelix.cardv.activity;

import android.view.View;

class DaySignClickListener extends butterknife.internal.DebouncingOnClickListener {
    final DaySignActivity$$ViewBinder.DaySignUnbinder binder;
    final DaySignActivity activity;

    DaySignClickListener(DaySignActivity$$ViewBinder.DaySignUnbinder daySignUnbinder, DaySignActivity activity) {
        this.binder = daySignUnbinder;
        this.activity = activity;
    }

    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
