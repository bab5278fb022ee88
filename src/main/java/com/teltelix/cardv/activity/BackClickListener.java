/*
 * Handles the back tap in the player: orientation 0 is toggled away first, and only any other
 * orientation finishes the activity.
 */
package com.teltelix.cardv.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final IJkMediaPlayerActivity activity;

    BackClickListener(IJkMediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.getScreenOrientation() == 0) {
            activity.toggleOrientation();
        } else {
            activity.finish();
        }
    }
}
