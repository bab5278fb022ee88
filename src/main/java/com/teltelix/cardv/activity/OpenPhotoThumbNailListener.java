/*
 * Starts LocalPhotoThumbNailActivity when tapped in the local resource chooser; the chooser is not
 * finished, so it stays beneath the new activity.
 */
package com.teltelix.cardv.activity;

import android.content.Intent;
import android.view.View;

class OpenPhotoThumbNailListener implements View.OnClickListener {
    final LocalResourceSelectActivity activity;

    OpenPhotoThumbNailListener(LocalResourceSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, LocalPhotoThumbNailActivity.class));
    }
}
