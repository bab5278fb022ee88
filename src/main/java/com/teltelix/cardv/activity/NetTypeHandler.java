/*
 * Passes a network type, read from the message's data bundle under "netTypeKey", to
 * BaseActivity.onNetTypeChanged; a message lacking that key delivers 0, the default of
 * Bundle.getInt.
 */
package com.teltelix.cardv.activity;

import android.os.Handler;
import android.os.Message;

class NetTypeHandler extends Handler {
    final BaseActivity activity;

    NetTypeHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        int netType = message.getData().getInt("netTypeKey");
        this.activity.onNetTypeChanged(netType);
    }
}
