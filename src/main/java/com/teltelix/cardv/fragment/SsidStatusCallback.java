/*
 * Ends the SSID change chain started by SetSsidRequest, reading the device's XML reply with an
 * Android pull parser and reaching the fragment through owner.owner.
 */
package com.teltelix.cardv.fragment;

import android.text.TextUtils;
import android.util.Xml;

import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.utils.Const;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * Parses the reply to the SSID change. reconnectWifi runs only when the Status element equals
 * Const.Success.
 */
class SsidStatusCallback implements StringResultCallback {
    final SetSsidRequest owner;

    SsidStatusCallback(SetSsidRequest owner) {
        this.owner = owner;
    }

    @Override
    public void run(String content) {
        // A null, empty or unsuccessful reply hides the progress dialog.
        if (!TextUtils.isEmpty(content)) {
            InputStream inputStream = new ByteArrayInputStream(content.getBytes());
            XmlPullParser xmlPullParser = Xml.newPullParser();
            // status starts empty, so a reply without a Status element, or one whose parsing fails
            // before it, is treated as unsuccessful.
            String status = "";
            try {
                xmlPullParser.setInput(inputStream, "UTF-8");
                int event = xmlPullParser.getEventType();
                String value = "";
                // The loop walks every parse event until END_DOCUMENT; if Status appears more than
                // once, the last text read wins.
                while (event != XmlPullParser.END_DOCUMENT) {
                    switch (event) {
                        case XmlPullParser.START_TAG:
                            value = xmlPullParser.getName();
                            if ("Status".equals(value)) {
                                // nextText reads the element's text and leaves the parser on its
                                // end tag, which next then steps past.
                                status = xmlPullParser.nextText();
                            }
                            break;
                        default:
                            break;
                    }
                    event = xmlPullParser.next();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            if (Const.Success.equals(status)) {
                owner.owner.reconnectWifi(owner.owner.getActivity());
            } else {
                owner.owner.progressDialog.hide();
            }
        } else {
            owner.owner.progressDialog.hide();
        }
    }
}
