/*
 * Click handler that forwards every click to the activity's formatStorage and ignores which view
 * was clicked.
 */
package com.teltelix.cardv.activity;

import android.view.View;

class StorageCapacityClickListener implements View.OnClickListener {
    final StorageCapacityActivity activity;

    StorageCapacityClickListener(StorageCapacityActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.formatStorage();
    }
}
