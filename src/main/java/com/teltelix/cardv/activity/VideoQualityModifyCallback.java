/*
 * Handles the camera's reply to a request to change the video size to the position held in size.
 * It closes the progress overlay first. On an empty reply, a parse error, a Status other than "0"
 * or an active recording, it moves the adapter's selection back to movieSize and shows a failure
 * toast. Only a Status of "0" while not recording commits the change to both the activity and
 * DeviceSingleton and restarts auto recording.
 */
package com.teltelix.cardv.activity;

import android.text.TextUtils;
import android.util.Xml;
import android.widget.Toast;

import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.utils.DeviceSingleton;
import com.teltelix.cardv4g.R;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;

class VideoQualityModifyCallback implements StringResultCallback {
    final VideoQualityActvity activity;
    /**
     * Holds the requested position until the reply arrives, so it can be committed on success.
     */
    final int size;

    VideoQualityModifyCallback(VideoQualityActvity activity, int size) {
        this.activity = activity;
        this.size = size;
    }

    public void run(String str) {
        this.activity.progressHud9.dismiss();
        // TextUtils.isEmpty is true for both null and an empty string.
        if (TextUtils.isEmpty(str)) {
            this.activity.adapter.setSelectedPosition(this.activity.movieSize);
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.modify_failed), Toast.LENGTH_SHORT).show();
            return;
        }
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(str.getBytes());
        XmlPullParser newPullParser = Xml.newPullParser();
        try {
            newPullParser.setInput(byteArrayInputStream, "UTF-8");
            int eventType = newPullParser.getEventType();
            // 1 and 2 are XmlPullParser.END_DOCUMENT and START_TAG.
            while (eventType != 1) {
                switch (eventType) {
                    case 2:
                        if ("Status".equals(newPullParser.getName())) {
                            String nextText = newPullParser.nextText();
                            // The recording flag is checked first, so even a "0" status counts as
                            // a failure while the device records.
                            if (DeviceSingleton.getSingleton().isRecording || !nextText.equals("0")) {
                                this.activity.adapter.setSelectedPosition(this.activity.movieSize);
                                Toast.makeText(this.activity, this.activity.getResources().getString(R.string.modify_failed), Toast.LENGTH_SHORT).show();
                            } else {
                                // movieSize and the singleton's movie_size are updated together,
                                // so later reverts fall back to the new size.
                                this.activity.movieSize = this.size;
                                this.activity.adapter.notifyDataSetChanged();
                                DeviceSingleton.getSingleton().movie_size = this.size;
                                CarDvApplication.getInstance().autoStartRecording.startAutoRecord();
                            }
                        }
                    default:
                        break;
                }
                eventType = newPullParser.next();
            }
        } catch (Exception e) {
            // Parse errors are logged, the selection reverts and a failure toast is shown.
            e.printStackTrace();
            this.activity.adapter.setSelectedPosition(this.activity.movieSize);
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.modify_failed), Toast.LENGTH_SHORT).show();
        }
    }
}
