/*
 * Handles taps in the photo grid of PublishPhotoActivity.
 */
package com.teltelix.cardv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.teltelix.cardv.adapter.ItemActionListener;
import com.teltelix.cardv.fragment.ImagePagerActivity;

class PublishPhotoPhotoListener implements ItemActionListener {
    final PublishPhotoActivity activity;

    PublishPhotoPhotoListener(PublishPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemAction(View view, int position) {
    }

    @Override
    public void onClick(View view, int position) {
        // the last cell is the "add photo" entry
        if(position == this.activity.photoAdapter.getItemCount() - 1) {
            LocalPhotoListActivity.publishPending = true;
            this.activity.finish();
        } else {
            // The pager gets the whole selectedPhotos list under "photo_model" and the tapped
            // position under "image_index", so grid positions must match that list's order.
            Intent intent = new Intent(this.activity.context, ImagePagerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("photo_model", LocalPhotoListActivity.selectedPhotos);
            intent.putExtras(bundle);
            intent.putExtra("image_index", position);
            this.activity.startActivity(intent);
        }

    }
}
