/*
 * Animation listener that hides the activity's fansBottomView when the animation it is attached to
 * ends; start and repeat do nothing.
 */
package com.teltelix.cardv.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * After the slide-down animation the fans sheet is hidden.
 */
class FansPopDismissListener implements Animation.AnimationListener {
    final UserInfoActivity activity;

    FansPopDismissListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE also frees the sheet's layout space.
        this.activity.fansBottomView.setVisibility(View.GONE);
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
