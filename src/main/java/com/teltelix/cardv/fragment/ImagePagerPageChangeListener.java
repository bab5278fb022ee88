/*
 * Keeps ImagePagerActivity's page indicator and select icon in line with the page the ViewPager
 * shows; only page selection is acted on.
 */
package com.teltelix.cardv.fragment;

import android.support.v4.view.ViewPager;

import com.teltelix.cardv.entity.Photo;
import com.teltelix.cardv4g.R;

class ImagePagerPageChangeListener implements ViewPager.OnPageChangeListener {

	final ImagePagerActivity activity;

	ImagePagerPageChangeListener(ImagePagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// The zero-based page index is shown one-based, so index 2 of 5 pages passes 3 and 5 to
		// the indicator format.
		String indicatorText = activity.getString(R.string.viewpager_indicator, arg0 + 1, activity.viewPager.getAdapter().getCount());
		activity.indicator.setText(indicatorText);
		// The icon follows the selection flag of the photo at the same index, so photos must be in
		// the same order as the pager's pages.
		if (((Photo) activity.photos.get(arg0)).isbSelect()) {
			activity.selectView.setCompoundDrawablesRelativeWithIntrinsicBounds
					(activity.getResources().getDrawable(R.mipmap.photo_check_big), null, null, null);
		} else {
			activity.selectView.setCompoundDrawablesRelativeWithIntrinsicBounds(activity.getResources().getDrawable(R.mipmap.photo_uncheck_big), null, null, null);
		}
	}

}
