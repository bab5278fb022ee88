/*
 * Animation listener that makes the fans panel clickable once its animation ends. This undoes the
 * setClickable(false) that FansListCallback applies when it starts showing the panel.
 */
package com.teltelix.cardv.activity;

import android.view.animation.Animation;

class FansPopShowListener implements Animation.AnimationListener {
    final UserInfoActivity activity;

    FansPopShowListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        this.activity.fansPopView.setClickable(true);
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
