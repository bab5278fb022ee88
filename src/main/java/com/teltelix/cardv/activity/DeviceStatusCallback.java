/*
 * Parses the device's XML status reply and copies each setting into the settings screen's status
 * object and the shared DeviceSingleton, then marks the screen dirty. The parser walks events
 * until the end of the document. A Cmd tag sets the current command code, and the text of the next
 * Status tag is applied according to that code. An empty reply skips parsing and the dirty flag,
 * but the screen is still refreshed.
 */
package com.teltelix.cardv.activity;

import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.utils.DeviceSingleton;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;

class DeviceStatusCallback implements StringResultCallback {
    final SettingActivity activity;

    public void run(String s) {
        if (!TextUtils.isEmpty(s)) {
            ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(s.getBytes());
            XmlPullParser xmlpullparser = Xml.newPullParser();
            String s1 = null;
            DeviceSingleton devicesingleton = DeviceSingleton.getSingleton();
            int i;
            try {
                xmlpullparser.setInput(bytearrayinputstream, "UTF-8");
                i = xmlpullparser.getEventType();
                // Event 1 is XmlPullParser.END_DOCUMENT and case 2 below is START_TAG; all other
                // events are skipped.
                while (i != 1) {
                    String s2;
                    switch (i) {
                    default:
                        break;

                    case 2:
                        s2 = xmlpullparser.getName();
                        // each Status value belongs to the Cmd read before it
                        if ("Cmd".equals(s2)) {
                            s1 = xmlpullparser.nextText();
                            break;
                        }
                        if ("Status".equals(s2)) {
                            // For example, <Cmd>2002</Cmd> followed by <Status>3</Status> sets
                            // movie_size to 3 on both the screen status and the singleton.
                            if ("1002".equals(s1)) {
                                activity.status.capture_size = Integer.parseInt(xmlpullparser.nextText());
                                devicesingleton.capture_size = activity.status.capture_size;
                                // Clearing the code means a later Status with no new Cmd before it
                                // matches no branch.
                                s1 = "";
                            } else
                            if ("2016".equals(s1)) {
                                // The 2016 and 2006 branches do not clear s1, so another Status
                                // before the next Cmd is applied again under the same code.
                                s2 = xmlpullparser.nextText();
                                Log.i("nextText", s2);
                                // Only the exact text 1 marks the device as recording; any other
                                // text, including 0, sets recording to false.
                                boolean flag = s2.equals("1");
                                DeviceSingleton.getSingleton().setRecording(flag);
                            } else
                            if ("2002".equals(s1)) {
                                activity.status.movie_size = Integer.parseInt(xmlpullparser.nextText());
                                devicesingleton.movie_size = activity.status.movie_size;
                                s1 = "";
                            } else
                            if ("2003".equals(s1)) {
                                activity.status.cyclic_time = Integer.parseInt(xmlpullparser.nextText());
                                devicesingleton.cricle_time = activity.status.cyclic_time;
                                s1 = "";
                            } else
                            if ("2006".equals(s1)) {
                                devicesingleton.motion_detection = Integer.parseInt(xmlpullparser.nextText());
                                com.teltelix.cardv.view.SwitchView switchview = activity.motionSwitch;
                                int j;
                                // A detection value of 1 puts the switch in state 4; any other
                                // value puts it in state 1.
                                if (devicesingleton.motion_detection == 1) {
                                    j = 4;
                                } else {
                                    j = 1;
                                }
                                switchview.setState(j);
                            } else
                            if ("2007".equals(s1)) {
                                // Audio is stored on the screen's status only, not on the
                                // singleton.
                                activity.status.movie_audio = Integer.parseInt(xmlpullparser.nextText());
                                s1 = "";
                            } else
                            if ("2011".equals(s1)) {
                                activity.status.movie_gsensor = Integer.parseInt(xmlpullparser.nextText());
                                devicesingleton.movie_gsensor = activity.status.movie_gsensor;
                                s1 = "";
                            }
                        }
                        break;
                    }
                    i = xmlpullparser.next();
                }
            }
            catch (Exception exception) {
                // A parse error or a non-numeric Status stops parsing at that point. Values
                // already applied stay, and dirty and refreshSettings still run.
                exception.printStackTrace();
            }
            activity.dirty = true;
        }
        activity.refreshSettings();
    }

    DeviceStatusCallback(SettingActivity settingactivity) {
        activity = settingactivity;
    }
}
