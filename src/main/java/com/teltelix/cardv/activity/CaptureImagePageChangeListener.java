/*
 * On each page selection it stores the position as the activity's currentIndex before calling
 * updateLeftImage, so that method already sees the new index; scrolling callbacks are ignored.
 */
package com.teltelix.cardv.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps currentIndex on the visible photo and refreshes its title and action icon.
 */
class CaptureImagePageChangeListener implements ViewPager.OnPageChangeListener {
    final CaptureImagePagerActivity activity;

    CaptureImagePageChangeListener(CaptureImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentIndex = position;
        activity.updateLeftImage();
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
