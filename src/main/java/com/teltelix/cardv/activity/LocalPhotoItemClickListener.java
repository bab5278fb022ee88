/*
 * Opens LocalPhotoViewActivity for the tapped thumbnail with its full path under "imgPath" and
 * request code 1, so a deletion made there returns through this activity's onActivityResult.
 */
package com.teltelix.cardv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.teltelix.cardv.entity.Photo;
import com.teltelix.cardv.utils.Const;

class LocalPhotoItemClickListener implements AdapterView.OnItemClickListener {
    final LocalPhotoThumbNailActivity activity;

    LocalPhotoItemClickListener(LocalPhotoThumbNailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long arg3) {
        Photo photo = (Photo)activity.thumbAdapter.getItem(pos);
        Intent intent = new Intent();
        intent.setClass(activity, LocalPhotoViewActivity.class);
        // The path is Const.ALBUM_PATH plus the photo name, so photos must sit directly in that
        // folder; a name "a.jpg" gives ALBUM_PATH + "a.jpg".
        String key = Const.ALBUM_PATH + photo.getName();
        Bundle b = new Bundle();
        b.putString("imgPath", key);
        intent.putExtras(b);
        activity.startActivityForResult(intent, 1);
    }
}
