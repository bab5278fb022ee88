/*
 * Opens RecPhotoThumbNailActivity with the activity's photo list, sent twice. It goes once as the
 * raw list under "imgListobj" and once converted item by item into Photo objects.
 */
package com.teltelix.cardv.activity;

import android.content.Intent;
import android.view.View;

import com.teltelix.cardv.entity.Photo;
import com.teltelix.cardv.entity.Video;

import java.io.Serializable;
import java.util.ArrayList;

class RecResourcesOpenThumbNailListener implements View.OnClickListener {
    final RecResourcesActivity activity;

    RecResourcesOpenThumbNailListener(RecResourcesActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, RecPhotoThumbNailActivity.class);
        // The cast needs photoList's runtime type to be serializable, such as the ArrayList that
        // RecResourcesVideoListCallback builds.
        intent.putExtra("imgListobj", (Serializable) activity.photoList);
        // The thumbnail screen reads the photos as Photo items under "phont_list".
        ArrayList<Photo> photos = new ArrayList<>();
        for (Video video : activity.photoList) {
            // Each Video becomes a Photo through Photo's Video constructor, and the list order is
            // kept.
            photos.add(new Photo(video));
        }
        intent.putExtra("phont_list", photos);
        activity.startActivity(intent);
    }
}
