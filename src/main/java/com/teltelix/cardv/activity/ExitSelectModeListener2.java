/*
 * Leaves LockVideoActivity's selection mode: editMode goes off, the adapter goes to select mode 0,
 * the right image replaces the right text, and the bottom bar is hidden.
 */
package com.teltelix.cardv.activity;

import android.view.View;

import com.teltelix.cardv4g.R;

class ExitSelectModeListener2 implements View.OnClickListener {
    final LockVideoActivity activity;
    ExitSelectModeListener2(LockVideoActivity lockVideoActivity) {
        activity = lockVideoActivity;
    }

    @Override
    public void onClick(View v) {
        activity.editMode=false;
        activity.adapter.setSelectMode(0);
        activity.rightImage.setVisibility(View.VISIBLE);
        activity.rightText.setVisibility(View.GONE);
        // The label is reset so the next entry into selection starts at select all.
        activity.rightText.setText(R.string.select_all);
        activity.bottomBar.setVisibility(View.GONE);
    }
}
