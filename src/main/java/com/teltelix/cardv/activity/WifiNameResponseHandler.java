/*
 * Reads the Status element from the device's reply to a Wi-Fi name change. When it equals
 * Const.Success, the setting activity is asked to reconnect Wi-Fi, and the progress indicator is
 * left up. An empty reply, or any other status, just dismisses the progress indicator.
 */
package com.teltelix.cardv.activity;

import android.text.TextUtils;
import android.util.Xml;

import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.utils.Const;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;

class WifiNameResponseHandler implements StringResultCallback {
    final WifiNameSender owner;

    WifiNameResponseHandler(WifiNameSender o) {
        owner = o;
    }

    @Override
    public void run(String response) {
        if (TextUtils.isEmpty(response)) {
            owner.activity.progressHud7.dismiss();
        } else {
            ByteArrayInputStream inputStream = new ByteArrayInputStream(response.getBytes());
            XmlPullParser pullParser = Xml.newPullParser();
            String status = "";
            try {
                pullParser.setInput(inputStream, "UTF-8");
                int eventType = pullParser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            if ("Status".equals(pullParser.getName())) {
                                // If the reply has several Status elements, the last one read
                                // decides the outcome.
                                status = pullParser.nextText();
                            }
                            break;
                    }
                    eventType = pullParser.next();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (Const.Success.equals(status)) {
                owner.activity.reconnectWifi(owner.activity);
            } else {
                owner.activity.progressHud7.dismiss();
            }
        }
    }
}
