/*
 * Applies the device's current-settings reply to SettingsFragment and the shared DeviceSingleton.
 * The reply is XML in which each Cmd element names a setting code and the Status element after it
 * holds that setting's value. The loop therefore remembers the last Cmd text and reads the next
 * Status by it. Values go into the fragment's Status object, which queryStatus creates before
 * sending the request; they are mirrored into the singleton and also set the audio and motion
 * switches. settingsLoaded is set once parsing ends.
 */
package com.teltelix.cardv.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.utils.DeviceSingleton;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;

class QueryCurrentCallback implements StringResultCallback {
    final SettingsFragment owner;

    QueryCurrentCallback(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run(String result) {
        // A null or empty reply returns without setting settingsLoaded, which onResume cleared.
        if (!TextUtils.isEmpty(result)) {
            ByteArrayInputStream inputStream = new ByteArrayInputStream(result.getBytes());
            XmlPullParser parser = Xml.newPullParser();
            DeviceSingleton singleton = DeviceSingleton.getSingleton();

            try {
                parser.setInput(inputStream, "UTF-8");
                int eventType = parser.getEventType();
                String cmd = null;
                // 1 is XmlPullParser.END_DOCUMENT and 2 is START_TAG; only start tags are
                // examined.
                while (eventType != 1) {
                    switch (eventType) {
                        case 2:
                            String name = parser.getName();
                            if ("Cmd".equals(name)) {
                                cmd = parser.nextText();
                                break;
                            } else if ("Status".equals(name)) {
                                // Example: <Cmd>2007</Cmd><Status>1</Status> stores movie_audio 1
                                // and sets the audio switch to state 4.
                                if ("1002".equals(cmd)) {
                                    // Integer.parseInt throws on a non-numeric value, and the
                                    // catch below then abandons the rest of the reply.
                                    this.owner.status.capture_size = Integer.parseInt(parser.nextText());
                                    singleton.capture_size = this.owner.status.capture_size;
                                    // Clearing cmd means a later Status without its own Cmd
                                    // matches none of the codes.
                                    cmd = "";
                                    break;
                                } else if ("2016".equals(cmd)) {
                                    String recording = parser.nextText();
                                    Log.i("nextText", recording);
                                    // Any text other than "1" counts as not recording.
                                    boolean isRecording = recording.equals("1");
                                    DeviceSingleton.getSingleton().setRecording(isRecording);
                                    break;
                                } else if ("2002".equals(cmd)) {
                                    this.owner.status.movie_size = Integer.parseInt(parser.nextText());
                                    singleton.movie_size = this.owner.status.movie_size;
                                    cmd = "";
                                    break;
                                } else if ("2003".equals(cmd)) {
                                    this.owner.status.cyclic_time = Integer.parseInt(parser.nextText());
                                    singleton.cricle_time = this.owner.status.cyclic_time;
                                    cmd = "";
                                    break;
                                } else if ("2006".equals(cmd)) {
                                    singleton.motion_detection = Integer.parseInt(parser.nextText());
                                    // State 4 for a value of 1 and 1 otherwise, the same mapping
                                    // bindViews uses for the other switches.
                                    this.owner.motionSwitch.setState(singleton.motion_detection == 1 ? 4 : 1);
                                    break;
                                } else if ("2007".equals(cmd)) {
                                    this.owner.status.movie_audio = Integer.parseInt(parser.nextText());
                                    this.owner.audioSwitch.setState(this.owner.status.movie_audio == 1 ? 4 : 1);
                                    cmd = "";
                                    break;
                                } else if ("2011".equals(cmd)) {
                                    this.owner.status.movie_gsensor = Integer.parseInt(parser.nextText());
                                    singleton.movie_gsensor = this.owner.status.movie_gsensor;
                                    cmd = "";
                                    break;
                                }
                                // A Status under an unknown code is skipped.
                                break;
                            }
                            break;
                    }
                    eventType = parser.next();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Also runs after a parse failure, so settingsLoaded means a reply arrived, not that
            // every value was applied.
            this.owner.settingsLoaded = true;
        }
    }
}
