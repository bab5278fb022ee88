/*
 * Opens RecPhotoViewActivity for the tapped thumbnail and waits for its result. The extras carry
 * the photo's camera URL, its list position and the Photo object itself.
 */
package com.teltelix.cardv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.teltelix.cardv.entity.Photo;
import com.teltelix.cardv.utils.Const;

class RecPhotoThumbNailItemClickListener implements AdapterView.OnItemClickListener {
    final RecPhotoThumbNailActivity activity;

    RecPhotoThumbNailItemClickListener(RecPhotoThumbNailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        Photo photo = (Photo) activity.thumbnailAdapter.getItem(pos);
        Intent intent = new Intent();
        intent.setClass(activity, RecPhotoViewActivity.class);
        // The URL is the host string, then the fixed photo folder, then the file name. For
        // example, the name A.JPG gives hostString + "/CARDV/PHOTO/A.JPG".
        String str = (new StringBuilder()).append(Const.hostString + "/CARDV/PHOTO/").append(photo.getName()).toString();
        Bundle bundle = new Bundle();
        bundle.putString("imgPath", str);
        bundle.putInt("imgPos", pos);
        // The viewer reads the photo itself.
        bundle.putSerializable("photoModel", photo);
        intent.putExtras(bundle);
        // Request code 1 lets the thumbnail activity match the viewer's reply in onActivityResult.
        activity.startActivityForResult(intent, 1);
    }
}
