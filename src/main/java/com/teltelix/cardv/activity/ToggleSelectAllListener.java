/*
 * Select-all button of the video thumbnail grid: if every item is selected it clears them all,
 * otherwise it selects them all, and the label then names the opposite action.
 */
package com.teltelix.cardv.activity;

import android.view.View;

import com.teltelix.cardv4g.R;

class ToggleSelectAllListener implements View.OnClickListener {
    final LocalVideoThumbNailActivity activity;

    ToggleSelectAllListener(LocalVideoThumbNailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.adapter.allSelected()) {
            activity.adapter.selectAll(false);
            activity.selectButton.setText(R.string.select_all);
        } else {
            activity.adapter.selectAll(true);
            activity.selectButton.setText(R.string.select_none);
        }

    }
}
