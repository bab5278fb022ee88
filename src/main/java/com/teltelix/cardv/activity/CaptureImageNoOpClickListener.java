/*
 * Click handler that does nothing; it holds the pager activity but never reads it.
 */
package com.teltelix.cardv.activity;

import android.view.View;

class CaptureImageNoOpClickListener implements View.OnClickListener {
    final CaptureImagePagerActivity activity;

    CaptureImageNoOpClickListener(CaptureImagePagerActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
    }
}
