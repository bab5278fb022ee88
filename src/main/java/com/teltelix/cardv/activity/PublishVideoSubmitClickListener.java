/*
 * Click listener for PublishVideoActivity. When the activity has no last known location yet, it
 * asks the activity to refresh its location display; otherwise the click does nothing.
 */
package com.teltelix.cardv.activity;

import android.view.View;

class PublishVideoSubmitClickListener implements View.OnClickListener {
    final PublishVideoActivity activity;

    PublishVideoSubmitClickListener(PublishVideoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.lastLocation == null) {
            activity.updateLocationDisplay();
        }
    }
}
