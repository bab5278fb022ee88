/*
 * First step of taking a photo: the incoming string is ignored, and the Const.captrue request is
 * sent through the fragment's activity, with RealTimeCaptureResultCallback handling the reply.
 */
package com.teltelix.cardv.fragment;

import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.NetworkGet;

/**
 * 在这里进行拍照操作
 */
class RealTimeCaptureCallback implements StringResultCallback {
    final RealTimeFragment fragment;

    RealTimeCaptureCallback(RealTimeFragment paramRealTimeFragment) {
        this.fragment = paramRealTimeFragment;
    }

    @Override
    public void run(String paramString) {
        NetworkGet.netword(this.fragment.activity, Const.captrue, new RealTimeCaptureResultCallback(this));
    }
}
