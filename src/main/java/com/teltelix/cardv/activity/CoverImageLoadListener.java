/*
 * Adjusts the single-image view's height once its bitmap has loaded; the other loading events are
 * ignored.
 */
package com.teltelix.cardv.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.teltelix.cardv.utils.Tools;

class CoverImageLoadListener implements ImageLoadingListener {
    final NewMediaDetailActivity activity;

    CoverImageLoadListener(NewMediaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.activity
                .oneImageView.getLayoutParams();
        // maxWidth is the screen width less 24 dp, and limit is maxWidth divided by 208 dp; only
        // images at least that wide for their height are resized, to full maxWidth proportions.
        int maxWidth = Tools.getScreenWidth() - (int) (Tools.getOutMetrice().density * 24);
        float scale = (float) width / (float) height;
        float limit = (float) maxWidth / ((int) (Tools.getOutMetrice().density * 208));
        if (scale >= limit) {
            // Example at density 2 on a 1080-pixel screen: maxWidth is 1032 and limit is 1032/416
            // ≈ 2.48, so a 1920×720 bitmap (ratio 2.67) gets height 720*1032/1920 = 387.
            int newHeight = height * maxWidth / width;
            layoutParams.height = newHeight;
            this.activity.oneImageView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
