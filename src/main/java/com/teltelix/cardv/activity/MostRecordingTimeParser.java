/*
 * Parses the device's XML reply with a pull parser and shows the recording time it reports, in
 * minutes, in the storage screen's despAllText. The label sits between the most_storage and minite
 * strings. A buffer is created at each Function start tag, gets each Value appended, and is
 * written to the label when Function closes; the format button is then made clickable.
 */
package com.teltelix.cardv.activity;

import android.util.Xml;

import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv4g.R;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;

class MostRecordingTimeParser implements StringResultCallback {
    final StorageCapacityActivity activity;

    MostRecordingTimeParser(StorageCapacityActivity a) {
        activity = a;
    }

    @Override
    public void run(String resultString) {
        ByteArrayInputStream in = null;
        // A null or blank reply leaves the input stream null.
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
                            // nextText reads the element's text and leaves the parser on its end
                            // tag, so the loop's next() moves past it; Cmd and Status text is
                            // discarded.
                            pullParser.nextText();
                        } else if ("Status".equals(tag)) {
                            pullParser.nextText();
                        } else if ("Value".equals(tag)) {
                            int videoSec = Integer.parseInt(pullParser.nextText());
                            // Seconds become whole minutes by integer division: 150 gives 2, 3599
                            // gives 59, and any value of 60 or less gives 0.
                            int videoMin = (videoSec > 60 ? (videoSec / 60) : 0);
                            value.append(" " + videoMin + " ");
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("Function".equals(pullParser.getName())) {
                            activity.despAllText.setText(activity.getResources().getString(R.string.most_storage)
                                    + value.toString() + activity.getResources().getString(R.string.minite));
                            // The format button becomes clickable only when a Function element has
                            // closed.
                            activity.formatButton.setClickable(true);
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
