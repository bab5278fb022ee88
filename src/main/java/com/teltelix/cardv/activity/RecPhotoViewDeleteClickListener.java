/*
 * Deletes the photo shown in RecPhotoViewActivity from the camera. It shows a progress dialog and
 * turns the photo URL into a delete request. NetworkGet sends the request, and
 * RecPhotoViewDeleteResponseCallback handles the reply.
 */
package com.teltelix.cardv.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.teltelix.cardv.utils.NetworkGet;
import com.teltelix.cardv4g.R;

class RecPhotoViewDeleteClickListener implements View.OnClickListener {
    final RecPhotoViewActivity activity;

    RecPhotoViewDeleteClickListener(RecPhotoViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadingDialog = ProgressDialog.show(activity, null, activity.getResources().getString(R.string.photo_deleteing));
        String deleteUrl = activity.photoPath;
        String tempSrr[] = deleteUrl.split("\\:");
        String urlTemp = (new StringBuilder()).append("http:/").append(tempSrr[tempSrr.length - 1].replaceAll("\\//", "/")).append("?del=1").toString();
        NetworkGet.netword(activity.activity, urlTemp, new RecPhotoViewDeleteResponseCallback(this));
    }
}
