/*
 * Starts photo deletion from the pager activity. It sets the progress overlay's label and shows it
 * before calling deletePhoto, so the overlay is already up with its text while deletion runs.
 */
package com.teltelix.cardv.activity;

import android.view.View;

import com.teltelix.cardv4g.R;

class CaptureImageDeleteClickListener implements View.OnClickListener {
    final CaptureImagePagerActivity activity;

    CaptureImageDeleteClickListener(CaptureImagePagerActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.progressHud.setLabel(this.activity.getResources().getString(R.string.photo_deleteing));
        this.activity.progressHud.show();
        this.activity.deletePhoto();
    }
}
