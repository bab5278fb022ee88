/*
 * When an image item is tapped, opens LargeImagePagerActivity with the whole imageUrls string and
 * the tapped position, passed as extras.
 */
package com.teltelix.cardv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class ImageItemClickListener2 implements AdapterView.OnItemClickListener {
    final NewPlayMediaDetailActivity activity;
    final String imageUrls;

    ImageItemClickListener2(NewPlayMediaDetailActivity activity, String imageUrls) {
        this.activity = activity;
        this.imageUrls = imageUrls;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, LargeImagePagerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("imageUrls", imageUrls);
        // position is the adapter index of the tap; for example, the third item passes imageIndex
        // 2, while imageUrls is the same string for every item.
        bundle.putInt("imageIndex", position);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
