/*
 * Removes a photo from the selection shared through LocalPhotoListActivity.selectedPhotos when its
 * grid cell asks to. The photo is read before removal so the same object can be posted on EventBus
 * after the grid refresh; position must be a valid list index.
 */
package com.teltelix.cardv.activity;

import com.teltelix.cardv.adapter.PhotoGridAdapter;
import com.teltelix.cardv.entity.Photo;

import org.greenrobot.eventbus.EventBus;

class PublishPhotoDeleteListener implements PhotoGridAdapter.OnRemoveListener {
    final PublishPhotoActivity activity;

    PublishPhotoDeleteListener(PublishPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRemove(int position) {
        Photo photo = LocalPhotoListActivity.selectedPhotos.get(position);
        LocalPhotoListActivity.selectedPhotos.remove(position);
        this.activity.photoAdapter.notifyDataSetChanged();
        EventBus.getDefault().post(photo);
    }
}
