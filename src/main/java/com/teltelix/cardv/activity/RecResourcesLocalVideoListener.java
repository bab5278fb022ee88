/*
 * Click listener on RecResourcesActivity that opens LocalVideoThumbNailActivity with no extras,
 * leaving the current screen on the back stack.
 */
package com.teltelix.cardv.activity;

import android.content.Intent;
import android.view.View;

class RecResourcesLocalVideoListener implements View.OnClickListener {
    final RecResourcesActivity activity;

    RecResourcesLocalVideoListener(RecResourcesActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, LocalVideoThumbNailActivity.class);
        activity.startActivity(intent);
    }
}
