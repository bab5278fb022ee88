/*
 * Hands a debounced click to NewPlayVideoActivity.onClick with the clicked view; clicks arriving
 * before DebouncingOnClickListener's posted re-enable runs are dropped.
 */
package com.teltelix.cardv.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PlayVideoClickAction3 extends DebouncingOnClickListener {
    final NewPlayVideoActivity$$ViewBinder.ViewUnbinder unbinder;
    final NewPlayVideoActivity activity;

    PlayVideoClickAction3(NewPlayVideoActivity$$ViewBinder.ViewUnbinder unbinder, NewPlayVideoActivity activity) {
        this.unbinder = unbinder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
