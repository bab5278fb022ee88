/*
 * Forwards a debounced click to PublishVideoActivity.onClick, which takes no arguments, so the
 * clicked view is not passed on; DebouncingOnClickListener drops rapid repeat clicks.
 */
package com.teltelix.cardv.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PublishVideoBindingClick extends DebouncingOnClickListener {
    final PublishVideoActivity$$ViewBinder.BindingHolder unbinder;
    final PublishVideoActivity activity;

    PublishVideoBindingClick(PublishVideoActivity$$ViewBinder.BindingHolder unbinder, PublishVideoActivity activity) {
        this.unbinder = unbinder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick();
    }
}
