/*
 * Turns the camera's file listing, sent as an XML string, into the storage screen's counts. It
 * first restarts auto recording and closes the progress overlay. If the device is recording it
 * leaves the screen; otherwise it walks the XML, counting videos and photos from NAME elements and
 * summing SIZE elements into videoUsed. The results go into the two description texts and into
 * totalSpace, and then updateStorageBars redraws the bars. The counters and sums live on the
 * activity and are only added to here, never reset.
 */
package com.teltelix.cardv.activity;

import android.util.Xml;
import android.widget.Toast;

import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.utils.DeviceSingleton;
import com.teltelix.cardv4g.R;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;

class StorageScanCallback implements StringResultCallback {
    final StorageCapacityActivity activity;

    StorageScanCallback(StorageCapacityActivity activity) {
        this.activity = activity;
    }

    public void run(String str) {
        // Auto recording is restarted on every result, even an empty one or one that closes the
        // screen.
        CarDvApplication.getInstance().autoStartRecording.startAutoRecord();
        this.activity.progressHud8.dismiss();
        // While recording the listing is not parsed; a toast is shown and the screen closes.
        if (DeviceSingleton.getSingleton().isRecording) {
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.operation_sep), Toast.LENGTH_SHORT).show();
            this.activity.finish();
        } else if (str != null && !str.trim().equals("")) {
            ByteArrayInputStream inputStream = new ByteArrayInputStream(str.getBytes());
            XmlPullParser xmlPullParser = Xml.newPullParser();
            try {
                xmlPullParser.setInput(inputStream, "UTF-8");
                int eventType = xmlPullParser.getEventType();
                // 1 and 2 are XmlPullParser.END_DOCUMENT and START_TAG, so only start tags are
                // examined.
                while (eventType != 1) {
                    switch (eventType) {
                        case 2:
                            String name = xmlPullParser.getName();
                            if ("NAME".equals(name)) {
                                // nextText reads the element's text and leaves the parser on its
                                // end tag, so the next() at the bottom moves past it.
                                String nextText = xmlPullParser.nextText();
                                if (nextText != null) {
                                    if (nextText.contains(".MOV")) {
                                        String[] split = nextText.split("\\.");
                                        // The base name is the text before the first dot. For
                                        // CLIP01F.MOV it is CLIP01F, whose last letter F is
                                        // counted, while CLIP01V.MOV is skipped.
                                        String str2 = split[0];
                                        // Videos whose base name ends in V are not counted
                                        if (!str2.substring(str2.length() - 1).equals("V")) {
                                            this.activity.videoCount++;
                                        }
                                        // This break leaves the switch, so a name containing .MOV
                                        // is never also checked for .JPG.
                                        break;
                                    }
                                    if (nextText.contains(".JPG")) {
                                        this.activity.photoCount++;
                                    }
                                }
                            } else if ("SIZE".equals(name)) {
                                // Each SIZE text is parsed as a double and added. Text that is not
                                // a number throws, which skips the display updates below.
                                this.activity.videoUsed = this.activity.videoUsed + Double.parseDouble(xmlPullParser.nextText());
                            }
                            break;
                    }
                    eventType = xmlPullParser.next();
                }
                this.activity.desText.setText(this.activity.getResources().getString(R.string.current_photo) + this.activity.photoCount + this.activity.getResources().getString(R.string.photo_unit));
                this.activity.despText.setText(this.activity.getResources().getString(R.string.current_video) + this.activity.videoCount + this.activity.getResources().getString(R.string.video_unit));
                // totalSpace becomes the sum of its old value, videoUsed and storageUsed.
                this.activity.totalSpace = (this.activity.totalSpace + this.activity.videoUsed) + this.activity.storageUsed;
                this.activity.updateStorageBars();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
