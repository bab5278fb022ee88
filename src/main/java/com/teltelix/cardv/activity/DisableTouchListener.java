/*
 * Consumes every touch on the attached view while the activity is in landscape, since returning
 * true marks the event handled; in portrait, touches pass on as usual.
 */
package com.teltelix.cardv.activity;

import android.view.MotionEvent;
import android.view.View;

class DisableTouchListener implements View.OnTouchListener {
    final ExoMediaDetailActivity activity;

    DisableTouchListener(ExoMediaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.isLandscape;
    }
}
