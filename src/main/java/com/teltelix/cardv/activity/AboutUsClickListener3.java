/*
 * Forwards a debounced click to the about activity's onClick: butterknife's
 * DebouncingOnClickListener calls doClick, and the binder reference is stored but not read here.
 */
package com.teltelix.cardv.activity;

import android.view.View;

class AboutUsClickListener3 extends butterknife.internal.DebouncingOnClickListener {
    final AboutUsActivity$$ViewBinder.ViewUnbinder binder;
    final AboutUsActivity activity;

    AboutUsClickListener3(AboutUsActivity$$ViewBinder.ViewUnbinder binder, AboutUsActivity activity) {
        super();

        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
