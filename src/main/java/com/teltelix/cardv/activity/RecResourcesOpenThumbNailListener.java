package com.teltelix.cardv.activity;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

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
        // The cast requires photoList to implement Serializable; an ArrayList, as the video list
        // callback builds, does.
        intent.putExtra("imgListobj", (Serializable) activity.photoList);
        activity.startActivity(intent);
    }
}
