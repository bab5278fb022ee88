/*
 * Puts the bitmap that ThumbnailVideoTask delivers into PublishVideoActivity's thumbImageView once
 * the thumbnail is ready.
 */
package com.teltelix.cardv.activity;

import android.graphics.Bitmap;

import com.teltelix.cardv.utils.ThumbnailVideoTask;

class ThumbnailListener implements ThumbnailVideoTask.GetThumbnailSuccess {
    final PublishVideoActivity activity;

    ThumbnailListener(PublishVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void thumbnailSuccess(Bitmap bitmap) {
        this.activity.thumbImageView.setImageBitmap(bitmap);
    }
}
