/*
 * Click handler that does nothing; it keeps the storage activity reference without using it.
 */
package com.teltelix.cardv.activity;

import android.view.View;

class StorageCapacityNoOpClickListener implements View.OnClickListener {
    final StorageCapacityActivity activity;

    StorageCapacityNoOpClickListener(StorageCapacityActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
    }
}
