package com.teltelix.cardv.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.d_2;

/**
 * Only the callback that receives a Bitmap records state; the other three do nothing.
 */
class RecPhotoViewImageLoadingListener implements com.nostra13.universalimageloader.core.d.a_2 {
    final RecPhotoViewActivity activity;

    RecPhotoViewImageLoadingListener(RecPhotoViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void a(String s, View view) {}

    @Override
    public void b(String s, View view) {}

    @Override
    public void a(String s, View view, FailReason failreason) {}

    @Override
    public void a(String s, View view, Bitmap bitmap) {
        // Kept on the activity so sharing and saving to the album can use the loaded image.
        activity.currentBitmap = bitmap;
        activity.shareImagePath = d_2.a().f().a(activity.photoPath).getPath();
    }
}
