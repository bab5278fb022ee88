/*
 * Opens the mall for a tapped pager image only when the image's URL is longer than
 * Const.showShoppingMallLimit; shorter URLs are ignored.
 */
package com.teltelix.cardv.activity;

import com.teltelix.cardv.adapter.ImagePagerAdapter;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.NetWorkStatus;

class ShopItemClickListener implements ImagePagerAdapter.OnImageClickListener {

    private final FeatureSelectActivity activity;

    ShopItemClickListener(FeatureSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(String url) {
        int urlLength = url.length();
        if (urlLength > Const.showShoppingMallLimit) {
            // The first argument is true only when Wi-Fi is enabled and the activity is not
            // connected to the device, e.g. Wi-Fi on while connected passes false.
            if (NetWorkStatus.isWifiEnabled(activity.activity) && !activity.isConnected) {
                activity.openMall(true, url);
            } else {
                activity.openMall(false, url);
            }
        }
    }
}
