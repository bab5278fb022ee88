/*
 * Debounced Butter Knife click listener: DebouncingOnClickListener drops rapid repeat taps, and
 * doClick hands each accepted click to AboutUsActivity.onClick with the tapped view.
 */
package com.teltelix.cardv.activity;

import android.view.View;

class AboutUsClickListener2 extends butterknife.internal.DebouncingOnClickListener {
    final AboutUsActivity$$ViewBinder.ViewUnbinder binder;
    final AboutUsActivity activity;

    AboutUsClickListener2(AboutUsActivity$$ViewBinder.ViewUnbinder viewUnbinder, AboutUsActivity activity) {
        this.binder = viewUnbinder;
        this.activity = activity;
    }

    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
