/*
 * Returns the activity's fullscreen flag from onTouch, so touches on the attached view are
 * consumed while fullscreen and passed on otherwise.
 */
package com.teltelix.cardv.activity;

import android.view.MotionEvent;
import android.view.View;

class DetailTouchLockListener implements View.OnTouchListener {
    final NewMediaDetailActivity activity;

    DetailTouchLockListener(NewMediaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return this.activity.fullscreen;
    }
}
