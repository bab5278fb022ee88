/*
 * Parses the device's XML reply for a storage size with a pull parser. It adds the size to the
 * screen's running totalSpace, shows it formatted in sizeText after the available label, and
 * refreshes the storage bars. The value is reset at each Function start tag and used at its end
 * tag, so each Function in a reply adds once to the total.
 */
package com.teltelix.cardv.activity;

import android.util.Xml;

import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv4g.R;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;

class StorageTotalParser implements StringResultCallback {
    final StorageCapacityActivity activity;

    StorageTotalParser(StorageCapacityActivity a) {
        activity = a;
    }

    @Override
    public void run(String resultString) {
        ByteArrayInputStream in = null;
        if (resultString != null && !resultString.trim().equals("")) {
            in = new ByteArrayInputStream(resultString.getBytes());
        }
        XmlPullParser pullParser = Xml.newPullParser();
        String value = null;
        try {
            pullParser.setInput(in, "UTF-8");
            int eventType = pullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String tag = pullParser.getName();
                        if ("Function".equals(tag)) {
                            new StringBuffer();
                            // Reset for each Function, so a Function without a Value counts as 0
                            // rather than reusing an earlier value.
                            value = null;
                        } else if ("Cmd".equals(tag)) {
                            pullParser.nextText();
                        } else if ("Status".equals(tag)) {
                            pullParser.nextText();
                        } else if ("Value".equals(tag)) {
                            value = pullParser.nextText();
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("Function".equals(pullParser.getName())) {
                            if (value == null) {
                                value = String.valueOf(0);
                            }
                            // Parsed as a double, so "1024" gives 1024.0. Text that is not a
                            // number throws and is caught below, leaving the total and the label
                            // unchanged.
                            double result = Double.parseDouble(value);
                            // totalSpace accumulates across calls and is not reset here; replies
                            // of 100 and 50 leave it 150 higher.
                            activity.totalSpace = activity.totalSpace + result;
                            String formatted = activity.formatSize(result);
                            // A null result from formatSize is shown as "0kb".
                            if (formatted == null) {
                                formatted = "0kb";
                            }
                            activity.sizeText.setText(activity.getResources().getString(R.string.available) + formatted);
                            activity.updateStorageBars();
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
