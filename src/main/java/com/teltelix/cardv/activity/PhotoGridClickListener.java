/*
 * Handles taps in the photo picker grid. Cell 0 opens the camera, and every other cell opens
 * ImagePagerActivity on the whole photo list at the matching index.
 */
package com.teltelix.cardv.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.teltelix.cardv.adapter.ItemActionListener;
import com.teltelix.cardv.fragment.ImagePagerActivity;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

class PhotoGridClickListener implements ItemActionListener {
    final LocalPhotoListActivity activity;

    PhotoGridClickListener(LocalPhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v, int position) {
        Intent intent;
        if(position == 0) {
            // With an SD card, the camera is told to write to TEMP_PIC_PATH under a name built
            // from the yyyy_MMdd_HHmmss pattern plus ".jpg", and that name is kept in tempPicName.
            // Without a card the intent carries no output path.
            intent = new Intent("android.media.action.IMAGE_CAPTURE");
            if(Utils.hasSdcard()) {
                File key = new File(Const.TEMP_PIC_PATH);
                if(!key.exists()) {
                    // mkdir creates only the last folder, so the parent of TEMP_PIC_PATH must
                    // already exist.
                    key.mkdir();
                }

                Date date = new Date(System.currentTimeMillis());
                SimpleDateFormat format = new SimpleDateFormat("yyyy_MMdd_HHmmss");
                activity.tempPicName = format.format(date) + ".jpg";
                intent.putExtra("output", Uri.fromFile(new File(Const.TEMP_PIC_PATH + activity.tempPicName)));
            }

            activity.startActivityForResult(intent, 1);
        } else {
            intent = new Intent(activity.context, ImagePagerActivity.class);
            Bundle carDvBundle = new Bundle();
            carDvBundle.putSerializable("photo_model", activity.photos);
            intent.putExtras(carDvBundle);
            // Cell 0 is the camera, so photos are offset by one: tapping position 3 opens
            // image_index 2.
            intent.putExtra("image_index", position - 1);
            activity.startActivity(intent);
        }

    }

    @Override
    public void onItemAction(View v, int position) {
    }
}
