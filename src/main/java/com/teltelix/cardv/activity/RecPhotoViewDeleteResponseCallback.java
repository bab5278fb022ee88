/*
 * Handles the camera's XML reply to a photo delete request. It reads the text of the Status
 * element from the reply. A status of "0" counts as success: the dialog closes, a
 * FileOperationTool carrying the deleted photo's path is posted on EventBus, and the viewer
 * finishes. Any other status, an empty reply or a parse failure shows a failure toast instead.
 */
package com.teltelix.cardv.activity;

import android.text.TextUtils;
import android.util.Xml;
import android.widget.Toast;

import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.entity.FileOperationTool;
import com.teltelix.cardv.entity.Photo;
import com.teltelix.cardv4g.R;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;

class RecPhotoViewDeleteResponseCallback implements StringResultCallback {
    final RecPhotoViewDeleteClickListener deleteListener;

    RecPhotoViewDeleteResponseCallback(RecPhotoViewDeleteClickListener deleteListener) {
        super();
        this.deleteListener = deleteListener;
    }

    @Override
    public void run(String response) {
        // An empty or null reply counts as a failed delete. The dialog is dismissed here because
        // this early return skips the later dismiss.
        if (TextUtils.isEmpty(response)) {
            deleteListener.activity.loadingDialog.dismiss();
            Toast.makeText(deleteListener.activity, R.string.delete_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // getBytes uses the platform default charset, which is UTF-8 on Android, so it matches the
        // encoding given to the parser.
        ByteArrayInputStream bais = new ByteArrayInputStream(response.getBytes());
        XmlPullParser pullParser = Xml.newPullParser();
        int event = 0;
        String tag = "";
        String deleteResultStatus = "";
        try {
            pullParser.setInput(bais, "UTF-8");
            event = pullParser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {

                switch (event) {

                    case XmlPullParser.START_TAG:
                        tag = pullParser.getName();
                        if ("Status".equals(tag)) {
                            // If several Status tags appear, each one overwrites the last, so the
                            // final one wins.
                            deleteResultStatus = pullParser.nextText();
                        }
                        break;
                    default:
                        break;
                }
                event = pullParser.next();
            }

        } catch (Exception e) {
            // After a parse error the status keeps whatever was read before the failure, usually
            // empty. An empty status falls through to the failure toast.
            e.printStackTrace();
        }

        deleteListener.activity.loadingDialog.dismiss();
        if ("0".equals(deleteResultStatus)) {
            Toast.makeText(deleteListener.activity, R.string.delete_sucess, Toast.LENGTH_SHORT).show();
            // Only the path is copied into the new Photo, and the 0 passed to FileOperationTool is
            // the same for every delete from this screen.
            Photo photo = new Photo();
            photo.setFpath(deleteListener.activity.photo.getFpath());
            FileOperationTool fot = new FileOperationTool(photo, 0);
            org.greenrobot.eventbus.EventBus.getDefault().post(fot);
            deleteListener.activity.finish();
        } else {
            Toast.makeText(deleteListener.activity, R.string.delete_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
