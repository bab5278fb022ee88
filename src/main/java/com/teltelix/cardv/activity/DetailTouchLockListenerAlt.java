/*
 * Consumes touches on its view while NewMediaDetailActivity is fullscreen by returning that flag,
 * and lets them through when it is not.
 */
package com.teltelix.cardv.activity;

import android.view.MotionEvent;
import android.view.View;

class DetailTouchLockListenerAlt implements View.OnTouchListener {
    final NewMediaDetailActivity activity;

    DetailTouchLockListenerAlt(NewMediaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return this.activity.fullscreen;
    }
}
