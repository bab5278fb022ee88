/*
 * Sizes the single-image view once its bitmap has loaded; start, failure and cancel events are
 * ignored.
 */
package com.teltelix.cardv.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.teltelix.cardv.utils.Tools;

class ImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final ExoMediaDetailActivity activity;

    ImageLoadListener(ExoMediaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        int imageViewHeight = 208;
        int imageHeight = loadedImage.getHeight();
        int imageWidth = loadedImage.getWidth();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.oneImageView.getLayoutParams();
        // The box is screen width minus 24 dp wide and 208 dp high.
        int width = Tools.getScreenWidth() - (int) (Tools.getOutMetrice().density * 24);
        int height = (int) (Tools.getOutMetrice().density * imageViewHeight);
        // The image's width-to-height ratio is compared with the box's. A relatively wider image,
        // or one narrower than the box, keeps its own pixel height; otherwise the height is scaled
        // so the image fills the box width.
        float imageScal = (float) imageWidth / (float) imageHeight;
        float imageViewScal = (float) width / (float) height;
        if (imageScal > imageViewScal || imageWidth < width) {
            params.height = imageHeight;
            activity.oneImageView.setLayoutParams(params);

        } else {
            // Integer math, multiplying before dividing. For example, a 1000 px box with density 3
            // is 624 px high (ratio 1.6); a 2000x1500 image (ratio 1.33) gets 1500*1000/2000 =
            // 750.
            int liHeight = imageHeight * width / imageWidth;
            params.height = liHeight;
            activity.oneImageView.setLayoutParams(params);

        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
