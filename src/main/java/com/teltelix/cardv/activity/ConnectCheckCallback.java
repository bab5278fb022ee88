/*
 * Handles the device's reply to a connection check. An empty reply marks the activity
 * disconnected. Any other reply first opens the application socket, then is scanned as XML for a
 * Status element. A status of "0" marks the activity connected and starts the after-connect job,
 * with RecordStartCallback as the next step. Any other status, or no Status tag at all, marks it
 * disconnected. On every path the icons are refreshed from isConnected, so that flag must be set
 * before updateConnectionIcons is called.
 */
package com.teltelix.cardv.activity;

import android.text.TextUtils;
import android.util.Xml;

import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.utils.Utils;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;

class ConnectCheckCallback implements StringResultCallback {

    private final FeatureSelectActivity activity;

    ConnectCheckCallback(FeatureSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(String resultString) {
        /**
         * <?xml version="1.0" encoding="UTF-8" ?>
         <Function>
         <Cmd>1000</Cmd>
         <Status>0</Status>
         <String>null/</String>
         </Function>
         * */
        if (TextUtils.isEmpty(resultString)) {
            activity.isConnected = false;
            activity.updateConnectionIcons(activity.isConnected);
        } else {
            // The socket is opened as soon as a non-empty reply arrives, before the status is
            // known, so a later non-"0" status still leaves this call made.
            CarDvApplication.getInstance().connectSocket();
            ByteArrayInputStream in = new ByteArrayInputStream(resultString.getBytes());
            // Starts empty so that a reply with no Status tag falls through to the disconnected
            // branch below.
            String status = "";
            XmlPullParser parser = Xml.newPullParser();
            // a parse error keeps the last status read so far
            try {
                parser.setInput(in, "UTF-8");
                int eventType;
                eventType = parser.getEventType();

                while (eventType != XmlPullParser.END_DOCUMENT) {
                    String tessttg;
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            tessttg = parser.getName();
                            if ("Status".equals(tessttg)) {
                                // nextText reads the element's text, e.g. "0" from
                                // <Status>0</Status>; a later Status tag in the same reply would
                                // overwrite it.
                                status = parser.nextText();
                            }
                    }
                    eventType = parser.next();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if ("0".equals(status)) {
                activity.isConnected = true;
                Utils.perpareJobAfterConnect(new RecordStartCallback(this));
            } else {
                activity.isConnected = false;
            }
            activity.updateConnectionIcons(activity.isConnected);
        }
    }
}
