/*
 * Forwards a debounced click to NewPlayVideoActivity.onClick with the clicked view; ButterKnife's
 * DebouncingOnClickListener ignores clicks arriving before its posted re-enable runs.
 */
package com.teltelix.cardv.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PlayVideoClickAction1 extends DebouncingOnClickListener {
    final NewPlayVideoActivity$$ViewBinder.ViewUnbinder unbinder;
    final NewPlayVideoActivity activity;

    PlayVideoClickAction1(NewPlayVideoActivity$$ViewBinder.ViewUnbinder unbinder, NewPlayVideoActivity activity) {
        this.unbinder = unbinder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
