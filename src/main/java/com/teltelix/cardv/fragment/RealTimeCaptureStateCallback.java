/*
 * Records a capture setting in DeviceSingleton once the device confirms it. capture_state changes
 * only when the reply's status is "0", but the progress overlay is dismissed whatever the reply.
 */
package com.teltelix.cardv.fragment;

import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.utils.DeviceSingleton;
import com.teltelix.cardv.utils.XmlParserModel;

/**
 * 用于设置拍照的动作
 */
class RealTimeCaptureStateCallback implements StringResultCallback {
    final RealTimeFragment fragment;
    /**
     * Value written to capture_state on success.
     */
    final int state;

    RealTimeCaptureStateCallback(RealTimeFragment paramRealTimeFragment, int paramInt) {
        this.fragment = paramRealTimeFragment;
        this.state = paramInt;
    }

    @Override
    public void run(String paramString) {
        if (new XmlParserModel(paramString).getStatus().equals("0")) {
            DeviceSingleton.getSingleton().capture_state = this.state;
        }
        this.fragment.progressHud11.dismiss();
    }
}
