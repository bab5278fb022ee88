/*
 * Handles the device's reply to a photo delete request: it closes the activity's progress dialog,
 * then either tells the activity the photo is gone or shows a delete-failed toast.
 */
package com.teltelix.cardv.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.entity.Photo;
import com.teltelix.cardv.utils.XmlParserModel;
import com.teltelix.cardv4g.R;

class DeletePhotoCallback implements StringResultCallback {
    final CaptureImagePagerActivity activity;
    final Photo photo;

    DeletePhotoCallback(CaptureImagePagerActivity activity, Photo photo) {
        this.activity = activity;
        this.photo = photo;
    }

    @Override
    public void run(String response) {
        activity.progressHud.dismiss();
        // A null or empty reply counts as failure before any XML parsing is tried.
        if (TextUtils.isEmpty(response)) {
            Toast.makeText(activity, R.string.delete_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        XmlParserModel mXmlParser = new XmlParserModel(response);
        // A status string of "0" means success; any other status fails.
        if (mXmlParser.getStatus().equals("0")) {
            activity.onPhotoDeleted(photo);
        } else {
            Toast.makeText(activity, R.string.delete_failed, Toast.LENGTH_SHORT).show();
        }

    }
}
