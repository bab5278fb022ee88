/*
 * Runs on the activity's handler after a failed copy, showing a store-failed toast and closing the
 * progress dialog left open by the copy.
 */
package com.teltelix.cardv.activity;

import android.widget.Toast;

import com.teltelix.cardv4g.R;

class SaveImageFailureTask implements Runnable {
    final CopyPhotoTask parent;

    SaveImageFailureTask(CopyPhotoTask task) {
        this.parent = task;
    }

    @Override
    public void run() {
        Toast.makeText(this.parent.activity, this.parent.activity.getResources().getString(R.string.store_failed), Toast.LENGTH_SHORT).show();
        this.parent.activity.progressHud.dismiss();
    }
}
