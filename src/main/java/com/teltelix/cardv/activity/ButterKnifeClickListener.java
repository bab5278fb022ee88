/*
 * Forwards view taps to LocalPhotoListActivity.onClick through ButterKnife's debouncing base
 * class, which ignores a second tap arriving too soon after the first.
 */
package com.teltelix.cardv.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ButterKnifeClickListener extends DebouncingOnClickListener {
    final LocalPhotoListActivity$$ViewBinder.ListActivityBinding binder;
    final LocalPhotoListActivity activity;

    ButterKnifeClickListener(LocalPhotoListActivity$$ViewBinder.ListActivityBinding binder, LocalPhotoListActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View p) {
        this.activity.onClick(p);
    }
}
