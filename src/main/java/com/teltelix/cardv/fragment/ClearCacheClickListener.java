/*
 * On click, empties Universal Image Loader's disk cache and then calls fragment.updateCacheSize(),
 * so the size is read again after the cache was cleared.
 */
package com.teltelix.cardv.fragment;

import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

class ClearCacheClickListener implements View.OnClickListener
{
    final PersonContentFragment fragment;

    ClearCacheClickListener(PersonContentFragment fragment)
    {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        ImageLoader.getInstance().clearDiskCache();
        fragment.updateCacheSize();
    }
}
