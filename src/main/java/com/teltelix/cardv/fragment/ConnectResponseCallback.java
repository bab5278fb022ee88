/*
 * Handles the reply to the heartbeat request that the Wi-Fi selector sends to the device. A
 * non-empty reply marks the device connected, opens the application socket and is parsed as XML
 * for the text of a Status element. A status of "0" ends the connection flow: it cancels pending
 * poll messages, syncs the time, posts a connected event and leaves for settings, while any other
 * outcome re-posts the fragment's query task so polling continues through its status handler.
 */
package com.teltelix.cardv.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.entity.ConnStatus;
import com.teltelix.cardv.utils.DeviceSingleton;
import com.teltelix.cardv.utils.Utils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.greenrobot.eventbus.EventBus;
import org.xmlpull.v1.XmlPullParser;

class ConnectResponseCallback implements StringResultCallback {
    final WifiSelectorFragment fragment;

    ConnectResponseCallback(WifiSelectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run(String response) {
        if (!TextUtils.isEmpty(response)) {
            // The connected flag and the socket are set before parsing, so a reply whose Status is
            // not "0" still leaves them set.
            DeviceSingleton.getSingleton().isConnect = true;
            CarDvApplication.getInstance().connectSocket();
            InputStream is = new ByteArrayInputStream(response.getBytes());
            XmlPullParser parser = Xml.newPullParser();
            String status = "";
            try {
                // Parse errors are only printed; status keeps what was read before the error, or
                // stays empty, and either way falls through to the retry branch.
                parser.setInput(is, "UTF-8");
                int eventType = parser.getEventType();
                String name = "";
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            //获取标签的名字

                            name = parser.getName();
                            if ("Status".equals(name)) {
                                // If several Status elements appear, the last one read wins.
                                status = parser.nextText();
                            }
                            break;
                        default:
                            break;
                    }
                    eventType = parser.next();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d(fragment.logTag, "status:" + status);

            // Example: a reply containing <Status>0</Status> succeeds; <Status>-1</Status>, or no
            // Status element at all, re-queues the query task.
            if ("0".equals(status)) {
                if (fragment.progressDialog != null) {
                    fragment.progressDialog.dismiss();
                }
                // 1: query connect status
                fragment.mainHandler.removeMessages(1);

                Utils.synchronizeDataTime(CarDvApplication.getInstance().appContext);

                EventBus.getDefault().post(new ConnStatus(true));
                fragment.finishToSettings();
            } else {
                fragment.mainHandler.post(fragment.queryTask);
            }
        }else {
            // An empty reply restarts polling without resetting the counter and, if the connecting
            // dialog is still up, replaces it with the password prompt so the user can try again.
            Log.d(fragment.logTag,"response is null");
            fragment.mainHandler.post(fragment.queryTask);
            if (fragment.progressDialog!=null&&fragment.progressDialog.isShowing()){
                fragment.progressDialog.dismiss();
                fragment.showPasswordDialog();
            }
        }
    }
}
