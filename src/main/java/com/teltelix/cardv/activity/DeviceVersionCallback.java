/*
 * Parses the device's XML version reply and shows the text of each String element in the settings
 * screen's help text, prefixed by the device_version label. An empty reply changes nothing.
 */
package com.teltelix.cardv.activity;

import android.text.TextUtils;
import android.util.Xml;

import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv4g.R;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;

class DeviceVersionCallback implements StringResultCallback {
    final SettingActivity activity;

    public void run(String s) {
        if (!TextUtils.isEmpty(s)) {
            int i;
            try {
                ByteArrayInputStream stream = new ByteArrayInputStream(s.getBytes());
                XmlPullParser xmlpullparser = Xml.newPullParser();
                xmlpullparser.setInput(stream, "UTF-8");
                i = xmlpullparser.getEventType();
                // Event 1 is END_DOCUMENT, and case 2 below is START_TAG.
                while (i != 1) {
                    switch (i) {
                    case 2:
                        // Every String tag overwrites the help text, so when there are several,
                        // only the last one stays visible.
                        if (!"String".equals(xmlpullparser.getName())) {
                            break;
                        }
                        String s1 = xmlpullparser.nextText();
                        activity.helpText.setText((new StringBuilder()).append(activity.getResources().getString(R.string.device_version)).append("\uFF1A").append(s1).toString());
                        break;

                    default:
                        break;
                    }
                    i = xmlpullparser.next();
                }
            }
            catch (Exception exception) {
                // A malformed reply is only logged; any help text already set stays.
                exception.printStackTrace();
            }
        }
    }

    DeviceVersionCallback(SettingActivity settingactivity) {
        activity = settingactivity;
    }
}
