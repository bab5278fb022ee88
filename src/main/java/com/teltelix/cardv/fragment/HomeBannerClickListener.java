/*
 * Listens for taps on the home page banner; the handler is empty, so a tap at any position does
 * nothing.
 */
package com.teltelix.cardv.fragment;

import com.youth.banner.listener.OnBannerClickListener;

class HomeBannerClickListener implements OnBannerClickListener {
    final HomePageFragment homeFragment;

    HomeBannerClickListener(HomePageFragment fragment) {
        homeFragment = fragment;
    }

    @Override
    public void OnBannerClick(int position) {
    }
}
