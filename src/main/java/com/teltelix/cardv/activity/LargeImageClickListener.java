/*
 * Opens LargeImagePagerActivity for a click on the single image, passing the imageUrls string with
 * imageIndex always 0.
 */
package com.teltelix.cardv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class LargeImageClickListener implements View.OnClickListener {
    final NewMediaDetailActivity activity;
    /**
     * Fixed at construction, so every click hands the pager the same string.
     */
    final String imageUrls;

    LargeImageClickListener(NewMediaDetailActivity activity, String imageUrls) {
        this.activity = activity;
        this.imageUrls = imageUrls;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, LargeImagePagerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("imageUrls", this.imageUrls);
        bundle.putInt("imageIndex", 0);
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
    }
}
