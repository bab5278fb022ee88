/*
 * Click listener that calls startPlayback on the video player activity, whichever view was
 * clicked.
 */
package com.teltelix.cardv.activity;

import android.view.View;

class PlayVideoToggleClickListener implements View.OnClickListener {
    final ExoPlayVideoActivity activity;

    PlayVideoToggleClickListener(ExoPlayVideoActivity activity) {
        this.activity= activity;
    }

    @Override
    public void onClick(View view) {
        activity.startPlayback();
    }
}
