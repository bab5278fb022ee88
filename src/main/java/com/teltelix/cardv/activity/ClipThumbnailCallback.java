/*
 * Takes the bitmap produced by ThumbnailVideoTask and shows it in ClipToVideoActivity's thumbnail
 * image view, replacing the image it held.
 */
package com.teltelix.cardv.activity;

import android.graphics.Bitmap;

import com.teltelix.cardv.utils.ThumbnailVideoTask;

class ClipThumbnailCallback implements ThumbnailVideoTask.GetThumbnailSuccess {
    final ClipToVideoActivity activity;

    ClipThumbnailCallback(ClipToVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void thumbnailSuccess(Bitmap bitmap) {
        activity.thumbImageView.setImageBitmap(bitmap);
    }
}
