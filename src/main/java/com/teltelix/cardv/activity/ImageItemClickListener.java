/*
 * Opens LargeImagePagerActivity from an adapter view of images. It passes the same "imageUrls"
 * string and the tapped position as "imageIndex", so the pager starts at the tapped image; for
 * example, tapping the third item sends index 2.
 */
package com.teltelix.cardv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class ImageItemClickListener implements AdapterView.OnItemClickListener {
    final ExoMediaDetailActivity activity;
    final String imageUrls;

    ImageItemClickListener(ExoMediaDetailActivity activity, String urls) {
        this.activity = activity;
        imageUrls = urls;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
        Intent intent = new Intent(activity, LargeImagePagerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("imageUrls", imageUrls);
        bundle.putInt("imageIndex", position);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
