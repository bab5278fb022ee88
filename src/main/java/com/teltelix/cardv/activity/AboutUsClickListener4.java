/*
 * Debounced click listener that hands each click the ButterKnife base class lets through to
 * AboutUsActivity.onClick, passing the clicked view unchanged.
 */
package com.teltelix.cardv.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AboutUsClickListener4 extends DebouncingOnClickListener {
    final AboutUsActivity$$ViewBinder.ViewUnbinder binding;

    final AboutUsActivity activity;

    AboutUsClickListener4(AboutUsActivity$$ViewBinder.ViewUnbinder binding, AboutUsActivity activity) {
        this.binding= binding;
        this.activity= activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
