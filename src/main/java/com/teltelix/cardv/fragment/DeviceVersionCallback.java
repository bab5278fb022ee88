/*
 * Parses the device's XML reply to the version request and writes the text of its String element
 * into the settings screen's help label, after the localized device-version caption and a
 * full-width colon.
 */
package com.teltelix.cardv.fragment;

import android.text.TextUtils;
import android.util.Xml;

import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv4g.R;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;

class DeviceVersionCallback implements StringResultCallback {
    final SettingsFragment owner;

    DeviceVersionCallback(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run(String result) {
        // A null or empty reply leaves the label unchanged.
        if (!TextUtils.isEmpty(result)) {
            ByteArrayInputStream inputStream = new ByteArrayInputStream(result.getBytes());
            XmlPullParser parser = Xml.newPullParser();
            try {
                parser.setInput(inputStream, "UTF-8");
                int eventType = parser.getEventType();
                // 1 is XmlPullParser.END_DOCUMENT and 2 is START_TAG; every String element found
                // overwrites the label, so the last one wins.
                while (eventType != 1) {
                    switch (eventType) {
                        case 2:
                            if ("String".equals(parser.getName())) {
                                String deviceVersion = parser.nextText();
                                this.owner.helpText.setText(this.owner.getResources().getString(R.string.device_version) + "：" + deviceVersion);
                                break;
                            }
                            break;
                    }
                    eventType = parser.next();
                }
            } catch (Exception e) {
                // A malformed reply stops parsing here, and any label text already set stays.
                e.printStackTrace();
            }
        }
    }
}
