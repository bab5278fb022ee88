/*
 * Click listener for the format button; it only asks the storage screen to show its format dialog.
 */
package com.teltelix.cardv.activity;

import android.view.View;

class StorageFormatClickListener implements View.OnClickListener {
    final StorageCapacityActivity activity;

    StorageFormatClickListener(StorageCapacityActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.showFormatDialog();
    }
}
