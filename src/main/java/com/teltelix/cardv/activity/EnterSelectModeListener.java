/*
 * Puts the video thumbnail grid into select mode. It sets the editing flag that
 * VideoThumbNailItemListener reads, swaps the edit button for select-all and the bottom bar, and
 * clears any earlier selection.
 */
package com.teltelix.cardv.activity;

import android.view.View;

import com.teltelix.cardv4g.R;

class EnterSelectModeListener implements View.OnClickListener {
    final LocalVideoThumbNailActivity activity;

    EnterSelectModeListener(LocalVideoThumbNailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editing = true;
        activity.adapter.setSelectMode(1);
        activity.editButton.setVisibility(View.GONE);
        activity.selectButton.setVisibility(View.VISIBLE);
        activity.bottomBar.setVisibility(View.VISIBLE);
        activity.selectButton.setText(R.string.select_all);
        // The selection is cleared before the redraw, so no tick from an earlier session shows.
        activity.adapter.clearSelection2();
        activity.adapter.notifyDataSetChanged();
    }
}
