/*
 * Deletes the photo file shown in LocalPhotoViewActivity and tells the user the outcome with a
 * toast.
 */
package com.teltelix.cardv.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.teltelix.cardv.entity.FileOperationTool;
import com.teltelix.cardv.entity.Photo;
import com.teltelix.cardv4g.R;

import java.io.File;

class DeletePhotoClickListener implements View.OnClickListener {
    final LocalPhotoViewActivity activity;

    DeletePhotoClickListener(LocalPhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog is kept on the activity and dismissed in both branches, because the delete
        // runs right here in the click handler and returns before anything else happens.
        activity.progressDialog4 = ProgressDialog.show(activity, null, activity.getResources().getString(R.string.photo_deleteing));
        File filePhoto = new File(activity.imagePath);
        if(filePhoto.delete()) {
            activity.progressDialog4.dismiss();
            Toast.makeText(activity, R.string.delete_sucess, Toast.LENGTH_LONG).show();
            Photo photo = new Photo();
            photo.setFpath(activity.imagePath);
            // The event carries a Photo that holds only the path, with operation code 0, and
            // EventBus delivers it to any subscriber registered for FileOperationTool.
            FileOperationTool tool = new FileOperationTool(photo, 0);
            org.greenrobot.eventbus.EventBus.getDefault().post(tool);
            // The thumbnail grid drops the photo named in the result (its onActivityResult).
            Intent result = new Intent();
            result.putExtra(LocalPhotoViewActivity.PHOTO_NAME_EXTRA, activity.fileName);
            // Result code 1 marks a deletion; on failure no result is set and the activity stays
            // open.
            activity.setResult(1, result);
            activity.finish();
        } else {
            activity.progressDialog4.dismiss();
            Toast.makeText(activity, R.string.delete_failed, Toast.LENGTH_LONG).show();
        }

    }
}
