/*
 * Debounced ButterKnife binding that passes the clicked view to ModifyNickActivity.onClick. Clicks
 * that follow too quickly are dropped by the base class.
 */
package com.teltelix.cardv.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ModifyNickClickAction extends DebouncingOnClickListener {
    final ModifyNickActivity$$ViewBinder.ModifyNickUnbinder listener;
    final ModifyNickActivity activity;
    ModifyNickClickAction(ModifyNickActivity$$ViewBinder.ModifyNickUnbinder modifyNickUnbinder, ModifyNickActivity modifyNickActivity) {
        listener = modifyNickUnbinder;
        activity=modifyNickActivity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
