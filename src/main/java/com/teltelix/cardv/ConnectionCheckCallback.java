/*
 * Decides the connection state from a status reply. An empty reply marks the activity
 * disconnected. Otherwise the code opens the application socket, scans the XML for a Status
 * element, and treats its text "0" as connected. Every path sets activity.connected, copies it
 * into connStatus and posts connStatus on the default EventBus. Only the connected path then
 * chains RecordingStartCallback through Utils.perpareJobAfterConnect.
 */
package com.teltelix.cardv;

import android.text.TextUtils;
import android.util.Xml;

import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.utils.Utils;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;

class ConnectionCheckCallback implements StringResultCallback {
    final FristMainActivity activity;

    ConnectionCheckCallback(FristMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(String result) {
        if (TextUtils.isEmpty(result)) {
            this.activity.connected = false;
            this.activity.connStatus.setConn(false);
            org.greenrobot.eventbus.EventBus.getDefault().post(this.activity.connStatus);
            return;
        }
        // The socket is opened before parsing, so it is opened for any non-empty reply, even one
        // whose Status later turns out not to be "0".
        CarDvApplication.getInstance().connectSocket();
        XmlPullParser parser = Xml.newPullParser();
        // Text of the last <Status> element read; kept when parsing fails later
        String status = "";

        try {
            parser.setInput(new ByteArrayInputStream(result.getBytes()), "UTF-8");
            int eventType = parser.getEventType();
            // If several Status tags appear, the last one read wins.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String tagName = parser.getName();
                        if ("Status".equals(tagName)) {
                            status = parser.nextText();
                        }
                    // START_TAG falls through on purpose so next() always advances and the loop
                    // cannot stall on a start tag.
                    default:
                        eventType = parser.next();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The match is exact. A missing Status element, or any text other than exactly "0", takes
        // the disconnected branch below.
        if ("0".equals(status)) {
            this.activity.connected = true;
            this.activity.connStatus.setConn(this.activity.connected);
            org.greenrobot.eventbus.EventBus.getDefault().post(this.activity.connStatus);
            Utils.perpareJobAfterConnect(new RecordingStartCallback(this));
        } else {
            this.activity.connected = false;
            this.activity.connStatus.setConn(false);
            org.greenrobot.eventbus.EventBus.getDefault().post(this.activity.connStatus);
        }

    }
}
