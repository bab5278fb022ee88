/*
 * Forwards a click from the capture-image pager's view binding to the activity's onClick. It keeps
 * both the binder and the activity as fields.
 */
package com.teltelix.cardv.activity;

import android.view.View;

class CaptureImagePagerClickListener extends butterknife.internal.DebouncingOnClickListener {
    final CaptureImagePagerActivity$$ViewBinder.CaptureImagePagerUnbinder binder;
    final CaptureImagePagerActivity activity;

    CaptureImagePagerClickListener(CaptureImagePagerActivity$$ViewBinder.CaptureImagePagerUnbinder binder, CaptureImagePagerActivity activity) {
        super();
        this.binder = binder;
        this.activity = activity;
    }

    /**
     * Butterknife's DebouncingOnClickListener suppresses rapid repeat clicks before it calls
     * doClick, so a burst of taps reaches activity.onClick only once.
     */
    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
