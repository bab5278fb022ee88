/*
 * Toggles whether the photo on ImagePagerActivity's current page is selected, with at most nine
 * photos selected at once. It then updates the check icon and the count and posts the photo on the
 * default EventBus.
 */
package com.teltelix.cardv.fragment;

import android.view.View;
import android.widget.Toast;

import com.teltelix.cardv.entity.Photo;
import com.teltelix.cardv4g.R;

class PhotoSelectClickListener implements View.OnClickListener {
    final ImagePagerActivity activity;

    PhotoSelectClickListener(ImagePagerActivity imagePagerActivity) {
        activity = imagePagerActivity;
    }

    @Override
    public void onClick(View v) {
        Photo photo = activity.photos.get(activity.viewPager.getCurrentItem());
        if (!photo.isbSelect()) {
            // With nine already selected, a tenth photo is refused with a toast and stays
            // unselected, so the icon below shows unchecked.
            if (activity.selectedPhotos.size() < 9) {
                activity.selectedPhotos.add(photo);
                photo.setbSelect(true);
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.max_photo_select), Toast.LENGTH_SHORT).show();
            }

        } else {
            // The contains check means removing a photo that isn't in the list does nothing, while
            // the flag is still cleared.
            if (activity.selectedPhotos.contains(photo)) {
                activity.selectedPhotos.remove(photo);
            }
            photo.setbSelect(false);
        }
        if (photo.isbSelect()) {
            activity.selectView.setCompoundDrawablesRelativeWithIntrinsicBounds(activity.getResources().getDrawable(R.mipmap.photo_check_big), null, null, null);
        } else {
            activity.selectView.setCompoundDrawablesRelativeWithIntrinsicBounds(activity.getResources().getDrawable(R.mipmap.photo_uncheck_big), null, null, null);
        }
        activity.updateSelectCount();
        // The post happens in every case, including after a refused selection.
        org.greenrobot.eventbus.EventBus.getDefault().post(photo);
    }
}
