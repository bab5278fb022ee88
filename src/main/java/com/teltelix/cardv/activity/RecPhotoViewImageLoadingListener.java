/*
 * Image loader callback for RecPhotoViewActivity. When a photo finishes loading, it stores the
 * decoded bitmap and the path of its disk-cache file on the activity, where the share and save
 * code read them. It ignores the start, cancel and failure events.
 */
package com.teltelix.cardv.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.ImageLoader;

class RecPhotoViewImageLoadingListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final RecPhotoViewActivity activity;

    RecPhotoViewImageLoadingListener(RecPhotoViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String s, View view) {}

    @Override
    public void onLoadingCancelled(String s, View view) {}

    @Override
    public void onLoadingFailed(String s, View view, FailReason failreason) {}

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        activity.currentBitmap = bitmap;
        // The disk cache is queried with photoPath as its key, so this relies on the image having
        // been loaded from that exact URI.
        activity.shareImagePath = ImageLoader.getInstance().getDiskCache().get(activity.photoPath).getPath();
    }
}
