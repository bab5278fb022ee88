/*
 * Copies the picker's selection into the static LocalPhotoListActivity.selectedPhotos, which all
 * instances share, and updates the finish button's color and count.
 */
package com.teltelix.cardv.activity;

import com.teltelix.cardv.adapter.LocalPhotoAdapter;
import com.teltelix.cardv.entity.Photo;
import com.teltelix.cardv4g.R;

import java.util.ArrayList;

class SelectedPhotosListener implements LocalPhotoAdapter.PhotoSelectListener {
    final LocalPhotoListActivity activity;

    SelectedPhotosListener(LocalPhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged(ArrayList<Photo> photos) {
        LocalPhotoListActivity.selectedPhotos = photos;
        // Any selection gives the publish color; an empty one falls back to the hint color.
        if(LocalPhotoListActivity.selectedPhotos.size() > 0) {
            activity.finishButton.setTextColor(activity.getResources().getColor(R.color.publish));
        } else {
            activity.finishButton.setTextColor(activity.getResources().getColor(R.color.text_hint));
        }

        // The label shows the count against 9, e.g. 3 photos give "(3/9)"; the limit itself is not
        // enforced here.
        activity.finishButton.setText(activity.getResources().getString(R.string.finish_select_photo) + "(" + LocalPhotoListActivity.selectedPhotos.size() + "/9)");
    }
}
