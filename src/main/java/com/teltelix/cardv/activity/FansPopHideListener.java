/*
 * Animation listener that acts when its animation ends: it hides the fans panel with GONE, makes
 * it non-clickable and resets fansPage to 0 for the next opening.
 */
package com.teltelix.cardv.activity;

import android.view.View;
import android.view.animation.Animation;

class FansPopHideListener implements Animation.AnimationListener {
    final UserInfoActivity activity;

    FansPopHideListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    public void onAnimationStart(Animation animation) {

    }

    public void onAnimationEnd(Animation animation) {
        this.activity.fansPopView.setVisibility(View.GONE);
        this.activity.fansPopView.setClickable(false);
        this.activity.fansPage = 0;
    }

    public void onAnimationRepeat(Animation animation) {

    }
}
