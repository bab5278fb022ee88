/*
 * Passes a debounced click on to NewPlayVideoActivity.onClick with the clicked view;
 * DebouncingOnClickListener drops taps that come before its posted re-enable runs.
 */
package com.teltelix.cardv.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PlayVideoClickAction2 extends DebouncingOnClickListener {
    final NewPlayVideoActivity$$ViewBinder.ViewUnbinder unbinder;
    final NewPlayVideoActivity activity;

    PlayVideoClickAction2(NewPlayVideoActivity$$ViewBinder.ViewUnbinder unbinder, NewPlayVideoActivity activity) {
        this.unbinder = unbinder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
