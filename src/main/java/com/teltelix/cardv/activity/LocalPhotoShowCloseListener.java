/*
 * Finishes LocalPhotoShowActivity when its close view is tapped; nothing is saved or returned.
 */
package com.teltelix.cardv.activity;

import android.view.View;

class LocalPhotoShowCloseListener implements View.OnClickListener {
    final LocalPhotoShowActivity activity;

    LocalPhotoShowCloseListener(LocalPhotoShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
