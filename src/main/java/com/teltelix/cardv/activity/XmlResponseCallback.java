/*
 * Shows the device's version reply as a toast. The reply string is read with a pull parser: a
 * Function start tag begins a new buffer, the text of Cmd, Status and String tags is appended in
 * document order, and the Function end tag shows the buffer. Exceptions are printed and end the
 * scan, so a toast appears only if a Function element closed before that.
 */
package com.teltelix.cardv.activity;

import android.util.Xml;
import android.widget.Toast;

import com.teltelix.cardv.callback.StringResultCallback;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

class XmlResponseCallback implements StringResultCallback {

    private final VersionCheckClickListener parent;

    XmlResponseCallback(VersionCheckClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run(String xmlStr) {
        String xmlDescription = xmlStr;
        StringBuffer stringBuffer = null;
        InputStream instream = null;
        // Only a non-blank reply is turned into a stream; a blank or null one leaves instream null
        // when it reaches setInput.
        if (xmlDescription != null && !xmlDescription.trim().equals("")) {
            instream = new ByteArrayInputStream(xmlDescription.getBytes());
        }

        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(instream, "UTF-8");

            int eventType;
            eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = null;
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        name = parser.getName();
                        if ("Function".equals(name)) {
                            stringBuffer = new StringBuffer();

                        } else if ("Cmd".equals(name)) {
                            // Each value is padded with a space on both sides, e.g. Cmd 1000,
                            // Status 0 and String OK give " 1000  0  OK ".
                            stringBuffer.append(" " + parser.nextText() + " ");
                        } else if ("Status".equals(name)) {
                            stringBuffer.append(" " + parser.nextText() + " ");

                        } else if ("String".equals(name)) {
                            stringBuffer.append(" " + parser.nextText() + " ");
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        name = parser.getName();

                        if ("Function".equals(name)) {
                            // The toast uses the application context and shows the buffer followed
                            // by the literal "aa".
                            Toast.makeText(parent.activity.getApplicationContext(), stringBuffer.toString() + "aa", Toast.LENGTH_SHORT).show();

                        }
                        break;
                }
                // After nextText the parser sits on the element's end tag, so next moves on from
                // there.
                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
