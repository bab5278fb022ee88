/*
 * When its callback runs, it ignores the response and requests Const.systemReset. The reply goes
 * to a SystemResetResponseHandler, which reaches the activity through this object.
 */
package com.teltelix.cardv.activity;

import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.NetworkGet;

class SystemResetSender implements StringResultCallback {
    final SettingActivity activity;

    SystemResetSender(SettingActivity a) {
        activity = a;
    }

    @Override
    public void run(String response) {
        NetworkGet.netword(activity, Const.systemReset, new SystemResetResponseHandler(this));
    }
}
