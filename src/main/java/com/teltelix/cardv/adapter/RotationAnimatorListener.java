/*
 * Spins the playing icon of a music list. On each animation frame it stores the animated angle on
 * the adapter, and if the icon's tag equals this listener's position it rotates the icon and
 * redraws the list.
 */
package com.teltelix.cardv.adapter;

import android.animation.ValueAnimator;
import android.support.v7.widget.RecyclerView;

class RotationAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final BackGroupMusicAdapter holder;
    final int position;
    final RecyclerView recyclerView;
    RotationAnimatorListener(BackGroupMusicAdapter _holder, int _pos, RecyclerView view) {
        holder = _holder;
        position = _pos;
        recyclerView = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        holder.angle = (float) animation.getAnimatedValue();
        // The tag must be a non-null Integer, or the unboxing cast throws. The angle is stored
        // even when the positions differ.
        if ((int) holder.playingImage.getTag() == position) {
            holder.playingImage.setRotation(holder.angle);
            recyclerView.postInvalidate();
        }
    }
};
