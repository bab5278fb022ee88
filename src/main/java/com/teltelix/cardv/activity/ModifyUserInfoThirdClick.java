/*
 * A third debounced binding that routes its view's click to ModifyUserInfoActivity.onClick, where
 * the View argument identifies the source. Clicks arriving too quickly are ignored.
 */
package com.teltelix.cardv.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ModifyUserInfoThirdClick extends DebouncingOnClickListener {
    final ModifyUserInfoActivity$$ViewBinder.ModifyUserInfoBinding listener;
    final ModifyUserInfoActivity activity;

    ModifyUserInfoThirdClick(ModifyUserInfoActivity$$ViewBinder.ModifyUserInfoBinding modifyUserInfoBinding, ModifyUserInfoActivity modifyUserInfoActivity) {
        listener = modifyUserInfoBinding;
        activity = modifyUserInfoActivity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
