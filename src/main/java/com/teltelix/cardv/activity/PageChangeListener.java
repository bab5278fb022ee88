/*
 * Keeps LargeImagePagerActivity's currentIndex in step with the page on screen and rewrites the
 * page indicator. DownloadImageClickListener reads currentIndex to pick the image it saves.
 */
package com.teltelix.cardv.activity;

import android.support.v4.view.ViewPager;

import com.teltelix.cardv4g.R;

/**
 * 页面改变后刷新显示正确的页码数字
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final LargeImagePagerActivity activity;

    PageChangeListener(LargeImagePagerActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onPageSelected(int position) {
        activity.currentIndex = position;
        // The position is 0-based, so showing the third of 5 images passes 3 and 5 to the format
        // string.
        String text = activity.getString(R.string.viewpager_indicator, Integer.valueOf(position + 1), Integer.valueOf(activity.mPager.getAdapter().getCount()));

        activity.indicator.setText(text);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
