/*
 * Runs a file copy off the UI thread, then posts a success or failure task to the activity's
 * handler; both tasks read this task's paths, photo and activity.
 */
package com.teltelix.cardv.activity;

import com.teltelix.cardv.entity.Photo;
import com.teltelix.cardv.utils.Tools;

class CopyPhotoTask implements Runnable {

   final CaptureImagePagerActivity activity;

    CopyPhotoTask(CaptureImagePagerActivity activity, String srcPath, String dstPath, Photo photo) {
        this.activity = activity;
        this.srcPath = srcPath;
        this.dstPath = dstPath;
        this.photo = photo;
    }

    @Override
    public void run() {
        // Only the boolean from Tools.copyFile picks which result task runs.
        if (Tools.copyFile(this.srcPath, this.dstPath)) {
            this.activity.handler.post(new SaveImageSuccessTask(this));
        } else {
            this.activity.handler.post(new SaveImageFailureTask(this));
        }
    }

    final String srcPath;
    final String dstPath;
    final Photo photo;
}
