/*
 * Returns the static RealTimeFragment.isLandscape flag, so in landscape every touch on the view is
 * consumed and in portrait it passes on.
 */
package com.teltelix.cardv.fragment;

import android.view.MotionEvent;
import android.view.View;

class RealTimeTouchListener implements View.OnTouchListener {

    final RealTimeFragment fragment;

    RealTimeTouchListener(RealTimeFragment paramRealTimeFragment) {
        this.fragment = paramRealTimeFragment;
    }

    @Override
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        return RealTimeFragment.isLandscape;
    }
}
