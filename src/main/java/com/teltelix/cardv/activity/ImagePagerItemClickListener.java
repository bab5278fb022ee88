/*
 * Opens LargeImagePagerActivity when an adapter item is tapped, passing the shared imageUrls
 * string and the tapped position as imageIndex.
 */
package com.teltelix.cardv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class ImagePagerItemClickListener implements AdapterView.OnItemClickListener {
    final NewMediaDetailActivity activity;
    /**
     * The same string is handed over on every tap; only the index varies.
     */
    final String imageUrls;

    ImagePagerItemClickListener(NewMediaDetailActivity activity, String imageUrls) {
        this.activity = activity;
        this.imageUrls = imageUrls;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Intent intent = new Intent(this.activity, LargeImagePagerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("imageUrls", this.imageUrls);
        bundle.putInt("imageIndex", position);
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
    }
}
