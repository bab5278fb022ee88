/*
 * Parses the device's XML reply with a pull parser and shows the reported figure in the storage
 * screen's desAllText, between the most_storage and photo_unit strings. A buffer is started at the
 * Function start tag, each Value's text is appended, and the label is written when Function
 * closes.
 */
package com.teltelix.cardv.activity;

import android.util.Xml;

import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv4g.R;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;

class MostStorageParser implements StringResultCallback {
    final StorageCapacityActivity activity;

    MostStorageParser(StorageCapacityActivity a) {
        activity = a;
    }

    @Override
    public void run(String resultString) {
        ByteArrayInputStream in = null;
        if (resultString != null && !resultString.trim().equals("")) {
            in = new ByteArrayInputStream(resultString.getBytes());
        }
        XmlPullParser pullParser = Xml.newPullParser();
        StringBuffer value = null;
        try {
            pullParser.setInput(in, "UTF-8");
            int eventType = pullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String tag = pullParser.getName();
                        if ("Function".equals(tag)) {
                            value = new StringBuffer();
                        } else if ("Cmd".equals(tag)) {
                            pullParser.nextText();
                        } else if ("Status".equals(tag)) {
                            pullParser.nextText();
                        } else if ("Value".equals(tag)) {
                            // The raw text is appended without numeric conversion and padded with
                            // one space on each side, so a Value of 120 becomes " 120 ".
                            value.append(" " + pullParser.nextText() + " ");
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("Function".equals(pullParser.getName())) {
                            // The label is set at the Function end tag, so several Value elements
                            // in one Function all appear together; 120 and 80 give " 120  80 ".
                            activity.desAllText.setText(activity.getResources().getString(R.string.most_storage)
                                    + value.toString() + activity.getResources().getString(R.string.photo_unit));
                        }
                        break;
                }
                eventType = pullParser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
