/*
 * Enters LockVideoActivity's selection mode: editMode goes on, the adapter goes to select mode 1,
 * the select-all text replaces the right image, and the bottom bar appears.
 */
package com.teltelix.cardv.activity;

import android.view.View;

import com.teltelix.cardv4g.R;

class SelectAllClickListener implements View.OnClickListener {
    final LockVideoActivity activity;
    SelectAllClickListener(LockVideoActivity lockVideoActivity) {
        activity = lockVideoActivity;
    }

    @Override
    public void onClick(View v) {
        activity.editMode=true;
        activity.adapter.setSelectMode(1);
        activity.rightImage.setVisibility(View.GONE);
        activity.rightText.setVisibility(View.VISIBLE);
        activity.bottomBar.setVisibility(View.VISIBLE);
        activity.rightText.setText(R.string.select_all);
        // Redraws the grid so every item shows in the new select mode.
        activity.adapter.notifyDataSetChanged();
    }
}
