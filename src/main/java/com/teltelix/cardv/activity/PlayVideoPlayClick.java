/*
 * Calls resumePlayback on NewPlayVideoActivity each time the attached view is clicked.
 */
package com.teltelix.cardv.activity;

import android.view.View;

class PlayVideoPlayClick implements View.OnClickListener {
    final NewPlayVideoActivity activity;

    PlayVideoPlayClick(NewPlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.resumePlayback();
    }
}
