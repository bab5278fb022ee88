/*
 * Only forwards onAnimationEnd to AnimatorListenerAdapter, whose methods are empty, so an
 * animation using it gets no end behavior from it.
 */
package com.teltelix.cardv;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class NoOpAnimatorListener extends AnimatorListenerAdapter {
    final FristMainActivity activity;

    NoOpAnimatorListener(FristMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(android.animation.Animator animator) {
        super.onAnimationEnd(animator);
    }
}
