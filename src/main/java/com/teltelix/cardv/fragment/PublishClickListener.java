/*
 * Acts as the publish button for ImagePagerActivity. With at least one photo selected it opens
 * PublishPhotoActivity and closes the pager; with none it shows a toast and stays open.
 */
package com.teltelix.cardv.fragment;

import android.content.Intent;
import android.view.View;

import com.teltelix.cardv.activity.PublishPhotoActivity;
import com.teltelix.cardv.utils.ToastUtil;
import com.teltelix.cardv4g.R;

class PublishClickListener implements View.OnClickListener {

    final ImagePagerActivity activity;

    PublishClickListener(ImagePagerActivity imagePagerActivity) {
        activity = imagePagerActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectedPhotos.size() > 0) {
            Intent intent = new Intent(activity, PublishPhotoActivity.class);
            activity.startActivity(intent);
            // Because the pager is finished right after the publish screen starts, pressing back
            // from the publish screen does not return to the pager.
            activity.finish();
        } else {
            ToastUtil.show(activity, activity.getResources().getString(R.string.select_least_one));
        }
    }
}
