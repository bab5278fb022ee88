package com.teltelix.cardv.activity;

import android.support.v4.view.ViewPager;

class UserInfoPageChangeListener implements ViewPager.OnPageChangeListener {
    final UserInfoActivity activity;

    UserInfoPageChangeListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    public void onPageScrolled(int i, float f, int i1) {

    }

    public void onPageSelected(int i) {
        this.activity.updateTabs();
        // Each entry in fragments must be a ScrollableContainer, with one entry per page, or this
        // cast or lookup throws.
        this.activity.scrollableLayout.setCurrentScrollableContainer((com.lzy.widget.HeaderScrollHelper.ScrollableContainer) this.activity.fragments.get(i));
    }

    public void onPageScrollStateChanged(int i) {

    }
}
