/*
 * Closes LargeImagePagerActivity when its close view is tapped, without setting any result.
 */
package com.teltelix.cardv.activity;

import android.view.View;

class LargeImageCloseListener implements View.OnClickListener {
    final LargeImagePagerActivity activity;

    LargeImageCloseListener(LargeImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
