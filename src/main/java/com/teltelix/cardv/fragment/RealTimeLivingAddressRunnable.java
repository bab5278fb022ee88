/*
 * Reads the live stream address from DeviceSingleton when run rather than when built, and hands it
 * to the fragment's playUrl.
 */
package com.teltelix.cardv.fragment;

import com.teltelix.cardv.utils.DeviceSingleton;

/**
 * 获取实时视频的地址，并调用RealTimeFragment中的playUrl()方法进行实况的播放
 */
class RealTimeLivingAddressRunnable implements Runnable {
    final RealTimeFragment fragment;

    RealTimeLivingAddressRunnable(RealTimeFragment paramRealTimeFragment) {
        this.fragment = paramRealTimeFragment;
    }

    @Override
    public void run() {
        String str = DeviceSingleton.getSingleton().livingAddress();
        this.fragment.playUrl(str);
    }
}
