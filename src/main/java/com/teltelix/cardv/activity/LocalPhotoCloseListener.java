/*
 * Finishes LocalPhotoListActivity when tapped, without setting a result for the caller.
 */
package com.teltelix.cardv.activity;

import android.view.View;

class LocalPhotoCloseListener implements View.OnClickListener {
    final LocalPhotoListActivity activity;

    LocalPhotoCloseListener(LocalPhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
