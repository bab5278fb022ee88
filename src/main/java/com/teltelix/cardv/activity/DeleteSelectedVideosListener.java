/*
 * Forwards every click to the activity's deleteSelectedVideos, which decides what is selected.
 */
package com.teltelix.cardv.activity;

import android.view.View;

class DeleteSelectedVideosListener implements View.OnClickListener {
    final LocalVideoThumbNailActivity activity;

    DeleteSelectedVideosListener(LocalVideoThumbNailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.deleteSelectedVideos();
    }
}
