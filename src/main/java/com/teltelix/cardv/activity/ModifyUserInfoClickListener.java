/*
 * Forwards clicks on a bound view to ModifyUserInfoActivity.onClick through butterknife's
 * DebouncingOnClickListener, which drops clicks that come too soon after the previous one.
 */
package com.teltelix.cardv.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ModifyUserInfoClickListener extends DebouncingOnClickListener {
    final ModifyUserInfoActivity$$ViewBinder.ModifyUserInfoBinding viewHolder;
    final ModifyUserInfoActivity activity;

    ModifyUserInfoClickListener(ModifyUserInfoActivity$$ViewBinder.ModifyUserInfoBinding viewHolder, ModifyUserInfoActivity activity) {
        this.viewHolder = viewHolder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
