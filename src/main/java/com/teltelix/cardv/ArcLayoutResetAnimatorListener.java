/*
 * Resets the activity's arcLayout after an animation ends by moving each child back to zero X and
 * Y translation. Start, cancel and repeat events do nothing, so a cancelled animation keeps its
 * offsets.
 */
package com.teltelix.cardv;

import android.animation.Animator;
import android.view.View;

class ArcLayoutResetAnimatorListener implements Animator.AnimatorListener {
    final FristMainActivity activity;
    ArcLayoutResetAnimatorListener(FristMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(android.animation.Animator animator) {
    }

    @Override
    public void onAnimationEnd(android.animation.Animator animator) {
        // The walk runs from the last index down to 0. An empty layout starts at -1, so the loop
        // body never runs.
        int index = this.activity.arcLayout.getChildCount() - 1;
        while (index >= 0) {
            View child = this.activity.arcLayout.getChildAt(index);
            child.setTranslationX(0.0f);
            child.setTranslationY(0.0f);
            index--;
        }
    }

    @Override
    public void onAnimationCancel(android.animation.Animator animator) {
    }

    @Override
    public void onAnimationRepeat(android.animation.Animator animator) {
    }
}
