/*
 * Reverses EnterSelectModeListener. It clears editing so that taps stop toggling items, restores
 * the edit button, hides select-all and the bottom bar, and unselects every item.
 */
package com.teltelix.cardv.activity;

import android.view.View;

import com.teltelix.cardv4g.R;

class ExitSelectModeListener implements View.OnClickListener {
    final LocalVideoThumbNailActivity activity;

    ExitSelectModeListener(LocalVideoThumbNailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editing = false;
        activity.adapter.setSelectMode(0);
        activity.editButton.setVisibility(View.VISIBLE);
        activity.selectButton.setVisibility(View.GONE);
        activity.selectButton.setText(R.string.select_all);
        // Unlike entering select mode, no notifyDataSetChanged follows here.
        activity.adapter.selectAll(false);
        activity.bottomBar.setVisibility(View.GONE);
    }
}
