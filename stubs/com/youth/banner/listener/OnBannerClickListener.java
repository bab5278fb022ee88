// Stand-in for the Banner library: told which page of the banner was tapped.
package com.youth.banner.listener;

public interface OnBannerClickListener {
    /** position counts pages from 1. */
    void OnBannerClick(int position);
}
