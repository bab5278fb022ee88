/*
 * Click listener on RecResourcesActivity that opens LocalPhotoThumbNailActivity with an explicit
 * intent and no extras, leaving the current screen on the back stack.
 */
package com.teltelix.cardv.activity;

import android.content.Intent;
import android.view.View;

class RecResourcesLocalPhotoListener implements View.OnClickListener {
    final RecResourcesActivity activity;

    RecResourcesLocalPhotoListener(RecResourcesActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, LocalPhotoThumbNailActivity.class);
        activity.startActivity(intent);
    }
}
