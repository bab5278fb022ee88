/*
 * On tap, calls the application's finishAllActivities with false, passing the close-down of
 * activities to CarDvApplication.
 */
package com.teltelix.cardv.activity;

import android.view.View;

import com.teltelix.cardv.application.CarDvApplication;

class PhotoViewToggleListener implements View.OnClickListener {
    final LocalPhotoViewActivity activity;

    PhotoViewToggleListener(LocalPhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CarDvApplication.instance.finishAllActivities(false);
    }
}
