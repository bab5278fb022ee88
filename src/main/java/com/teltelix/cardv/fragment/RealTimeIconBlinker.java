/*
 * Blinks the recording icon. Each run either forces the icon visible or flips its visibility, then
 * reposts itself on the fragment's handler 500 ms later, so it repeats until removed from that
 * handler.
 */
package com.teltelix.cardv.fragment;

import android.view.View;

import com.teltelix.cardv.utils.DeviceSingleton;

class RealTimeIconBlinker implements Runnable {
    final RealTimeFragment fragment;

    RealTimeIconBlinker(RealTimeFragment paramRealTimeFragment) {
        this.fragment = paramRealTimeFragment;
    }

    @Override
    public void run() {
        // When not recording, or when storgeStatus is nonzero, the icon stays visible; otherwise
        // each flip gives 500 ms shown and 500 ms hidden.
        if (!DeviceSingleton.getSingleton().isRecording || DeviceSingleton.getSingleton().storgeStatus != 0) {
            this.fragment.tv_icon.setVisibility(View.VISIBLE);
        } else if (this.fragment.tv_icon.getVisibility() == View.VISIBLE) {
            this.fragment.tv_icon.setVisibility(View.INVISIBLE);
        } else {
            this.fragment.tv_icon.setVisibility(View.VISIBLE);
        }
        this.fragment.handler.postDelayed(this, 500);
    }
}
