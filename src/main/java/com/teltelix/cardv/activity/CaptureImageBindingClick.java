/*
 * Forwards a debounced view click to CaptureImagePagerActivity.onClick with the clicked view;
 * ButterKnife's DebouncingOnClickListener drops a click that arrives before its posted re-enable
 * has run on the main thread.
 */
package com.teltelix.cardv.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CaptureImageBindingClick extends DebouncingOnClickListener {
    final CaptureImagePagerActivity$$ViewBinder.CaptureImagePagerUnbinder unbinder;
    final CaptureImagePagerActivity activity;

    CaptureImageBindingClick(CaptureImagePagerActivity$$ViewBinder.CaptureImagePagerUnbinder unbinder, CaptureImagePagerActivity activity) {
        this.unbinder = unbinder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
