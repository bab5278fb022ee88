/*
 * Passes the int stored under "netTypeKey" in each message's data bundle to
 * BaseActivity.onNetTypeChanged; a bundle without that key yields 0.
 */
package com.teltelix.cardv.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class NetworkStateHandler extends Handler {
    final BaseActivity activity;

    NetworkStateHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle bundle = msg.getData();
        int type = bundle.getInt("netTypeKey");
        this.activity.onNetTypeChanged(type);
    }
}
