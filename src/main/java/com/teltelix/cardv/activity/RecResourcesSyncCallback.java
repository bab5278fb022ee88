/*
 * Handles the camera's XML reply to a sync request for RecResourcesActivity. It reads the text of
 * the Status element from the reply. When the status is "0", it asks the activity to sync date and
 * time and then synchronizes preview quality using the application context. An empty reply or any
 * other status does nothing, and a parse error only prints its stack trace.
 */
package com.teltelix.cardv.activity;

import android.text.TextUtils;
import android.util.Xml;

import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.utils.Utils;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;

class RecResourcesSyncCallback implements StringResultCallback {
    final RecResourcesActivity activity;

    RecResourcesSyncCallback(RecResourcesActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run(String response) {
        if (!TextUtils.isEmpty(response)) {
            ByteArrayInputStream bais = new ByteArrayInputStream(response.getBytes());
            XmlPullParser pullParser = Xml.newPullParser();
            int event = 0;
            String tag = "";
            String syncResultStatus = "";
            try {
                pullParser.setInput(bais, "UTF-8");
                event = pullParser.getEventType();
                while (event != XmlPullParser.END_DOCUMENT) {
                    switch (event) {
                        case XmlPullParser.START_TAG:
                            tag = pullParser.getName();
                            // Later Status elements overwrite earlier ones.
                            if ("Status".equals(tag)) {
                                syncResultStatus = pullParser.nextText();
                            }
                            break;
                        default:
                            break;
                    }
                    event = pullParser.next();
                }
            } catch (Exception e) {
                // After a parse error the status keeps what was read before the failure, so the
                // sync still runs if "0" was already seen.
                e.printStackTrace();
            }
            if ("0".equals(syncResultStatus)) {
                // The date-and-time sync runs before the preview-quality sync.
                activity.syncDateTime();
                Utils.synchronizePreviewQuality(CarDvApplication.getInstance().appContext);
            }
        }
    }
}
