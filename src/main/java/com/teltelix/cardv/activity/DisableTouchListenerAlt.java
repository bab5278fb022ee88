/*
 * Blocks touches on a second view the same way: returning isLandscape swallows events in landscape
 * and lets them through otherwise.
 */
package com.teltelix.cardv.activity;

import android.view.MotionEvent;
import android.view.View;

class DisableTouchListenerAlt implements View.OnTouchListener {
    final ExoMediaDetailActivity activity;

    DisableTouchListenerAlt(ExoMediaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.isLandscape;
    }
}
