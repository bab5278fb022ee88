/*
 * Click handler that flips IJkMediaPlayerActivity's playbackLocked flag and then calls
 * revealControls, so each tap toggles the flag.
 */
package com.teltelix.cardv.activity;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {

    private final IJkMediaPlayerActivity activity;

    PlayPauseClickListener(IJkMediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.playbackLocked = !activity.playbackLocked;
        activity.revealControls();
    }
}
