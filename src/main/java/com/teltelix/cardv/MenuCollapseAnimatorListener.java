/*
 * When the menu collapse animation finishes, hides menuLayout, puts the main image back on the add
 * button and sets its bottom margin back to 6.
 */
package com.teltelix.cardv;

import android.view.View;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.RelativeLayout;

import com.teltelix.cardv4g.R;

//添加菜单
class MenuCollapseAnimatorListener extends AnimatorListenerAdapter {
    final FristMainActivity activity;

    MenuCollapseAnimatorListener(FristMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.activity.menuLayout.setVisibility(View.GONE);
        this.activity.add.setImageResource(R.mipmap.main);
        // The params are read, edited and passed back through setLayoutParams so the new margin
        // takes effect. The cast requires add to sit inside a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.activity.add.getLayoutParams();
        layoutParams.bottomMargin = 6;
        this.activity.add.setLayoutParams(layoutParams);
    }
}
