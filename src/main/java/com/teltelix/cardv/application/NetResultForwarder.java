package com.teltelix.cardv.application;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.teltelix.cardv.utils.ToogleWifiTool;

/**
 * Turns ToogleWifiTool's switch results into one "netTypeKey" message for a screen's handler: 1
 * when the internet is reached, 3 when the camera is, 0 on failure. The screen, when it listens to
 * switches itself, sees every step too (its progress display).
 */
class NetResultForwarder implements ToogleWifiTool.NetToogleCallBack {
    final Activity activity;
    final Handler handler;
    final boolean toDevice;

    NetResultForwarder(Activity activity, Handler handler, boolean toDevice) {
        this.activity = activity;
        this.handler = handler;
        this.toDevice = toDevice;
    }

    @Override
    public void toogleCallBack(int status) {
        if (activity instanceof ToogleWifiTool.NetToogleCallBack) {
            ((ToogleWifiTool.NetToogleCallBack) activity).toogleCallBack(status);
        }
        int netType;
        if (toDevice && status == ToogleWifiTool.WIFI_TOOGLE_DEVICE) {
            netType = ToogleWifiTool.AVIABLE_DEVICE;
        } else if (!toDevice && (status == ToogleWifiTool.WIFI_TOOGLE_OTHER
                || status == ToogleWifiTool.DATA_TOOGLE_SUCCESS)) {
            netType = ToogleWifiTool.AVIABLE_DATA;
        } else if (status == ToogleWifiTool.NET_SETTING_ACTIVITY) {
            CarDvApplication.instance.openWifiSettings();
            netType = ToogleWifiTool.UNAVIABLENET;
        } else if (status == ToogleWifiTool.WIFI_UNCONNECT || status == ToogleWifiTool.NET_TOOGLE_TIMEOUT) {
            netType = ToogleWifiTool.UNAVIABLENET;
        } else {
            return;
        }
        ToogleWifiTool.getInstance().removeToogleObserver(this);
        Message msg = handler.obtainMessage();
        Bundle data = new Bundle();
        data.putInt("netTypeKey", netType);
        msg.setData(data);
        handler.sendMessage(msg);
    }
}
