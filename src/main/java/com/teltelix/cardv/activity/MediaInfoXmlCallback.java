/*
 * Parses the media info XML returned for the player, fills a new MediaInfoModel on the activity,
 * then refreshes the time display and sends playback command 0. An empty result is ignored, and
 * any parse or number error is logged and skips the display update.
 */
package com.teltelix.cardv.activity;

import android.util.Xml;

import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.utils.MediaInfoModel;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;

class MediaInfoXmlCallback implements StringResultCallback {
    final IJkMediaPlayerActivity activity;

    MediaInfoXmlCallback(IJkMediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(String result) {
        // result must be non-null; an empty string skips everything, including sendPlaybackRange.
        if(result.length() != 0) {
            try {
                XmlPullParser parser = Xml.newPullParser();
                ByteArrayInputStream bais = new ByteArrayInputStream(result.getBytes());
                parser.setInput(bais, "UTF-8");
                int eventType = parser.getEventType();

                // Event 1 is XmlPullParser.END_DOCUMENT, and only 2 (START_TAG) does any work;
                // every other event just advances the parser.
                while(eventType != 1) {
                    switch(eventType) {
                        case 0:
                        case 1:
                        case 3:
                        default:
                            break;
                        case 2:
                            // A new model is created for each String tag, so when there are
                            // several such tags only the last one's values remain.
                            if("String".equals(parser.getName())) {
                                activity.mediaInfo = new MediaInfoModel();
                                String content = parser.nextText();
                                // The text is split on ", " and each piece keeps what follows its
                                // last ':'. For "w:1920, h:1080, d:60 s, x, y, p:30", width
                                // becomes 1920, height 1080, duration 60 (the text before the
                                // space), pieces 3 and 4 are skipped, and play duration becomes
                                // 30.
                                String[] contentArray = content.split(", ");
                                if(contentArray.length > 0) {
                                    for(int j = 0; j < contentArray.length; ++j) {
                                        String[] arr = contentArray[j].split(":");
                                        if(arr.length > 0) {
                                            String value = arr[arr.length - 1];
                                            switch(j) {
                                                case 0:
                                                    // Position, not label, picks the field, so the
                                                    // pieces must arrive in this order.
                                                    activity.mediaInfo.setWidth(Integer.parseInt(value));
                                                    break;
                                                case 1:
                                                    activity.mediaInfo.setHeight(Integer.parseInt(value));
                                                    break;
                                                case 2:
                                                    String[] time = value.split(" ");
                                                    activity.mediaInfo.setDurationSec(Integer.parseInt(time[0]));
                                                    break;
                                                case 3:
                                                case 4:
                                                default:
                                                    break;
                                                case 5:
                                                    activity.mediaInfo.setPlayDurationSec(Integer.parseInt(value));
                                            }
                                        }
                                    }
                                }
                            }
                    }

                    eventType = parser.next();
                }

                activity.updateTimeDisplay();
                // Code 0 matches the action for which PlayerCommandCallback calls initPlayer.
                activity.sendPlaybackRange(0, 1);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
