/*
 * Pages through an array of image URLs, building a new ImageDetailFragment for a position when the
 * pager requests it. A null array shows no pages.
 */
package com.teltelix.cardv.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.teltelix.cardv.fragment.ImageDetailFragment;

public class ImageFragmentAdapter extends FragmentStatePagerAdapter {

    public String[] imageUrls;

    public ImageFragmentAdapter(FragmentManager fm,String[] imageUrls) {
        super(fm);
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls == null ? 0 : imageUrls.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call creates a fresh fragment, because FragmentStatePagerAdapter keeps only saved
        // state for pages that drop out.
        return ImageDetailFragment.newInstance(imageUrls[position]);

    }
}
