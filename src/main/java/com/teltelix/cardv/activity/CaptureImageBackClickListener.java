/*
 * Handles the back button of the captured-image pager: a click simply finishes that activity.
 */
package com.teltelix.cardv.activity;

import android.view.View;

class CaptureImageBackClickListener implements android.view.View.OnClickListener {
    final CaptureImagePagerActivity activity;

    public void onClick(View view) {
        activity.finish();
    }

    CaptureImageBackClickListener(CaptureImagePagerActivity captureimagepageractivity) {
        activity = captureimagepageractivity;
    }
}
