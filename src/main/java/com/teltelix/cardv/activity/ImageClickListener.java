/*
 * Opens LargeImagePagerActivity with the media's image url string as "imageUrls" and "imageIndex"
 * fixed at 0, so a tap always opens the pager at the first image.
 */
package com.teltelix.cardv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ImageClickListener implements View.OnClickListener {
    final ExoMediaDetailActivity activity;

    final String imageUrls;

    ImageClickListener(ExoMediaDetailActivity activity, String urls) {
        this.activity = activity;
        imageUrls = urls;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, LargeImagePagerActivity.class);
        Bundle extras = new Bundle();
        extras.putString("imageUrls", imageUrls);
        extras.putInt("imageIndex", 0);
        intent.putExtras(extras);
        activity.startActivity(intent);
    }
}
