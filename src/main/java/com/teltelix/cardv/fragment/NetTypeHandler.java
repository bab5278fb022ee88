/*
 * Handler held by SecondTabFragment that reads the integer under "netTypeKey" from each message's
 * data Bundle, which is 0 when the key is absent.
 */
package com.teltelix.cardv.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class NetTypeHandler extends Handler {
    final SecondTabFragment owner;

    NetTypeHandler(SecondTabFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle data = msg.getData();
        int iType = data.getInt("netTypeKey");
    }
}
