/*
 * Click handler that delegates to PublishVideoActivity.startPlayback, so the button's behaviour
 * lives entirely in the activity.
 */
package com.teltelix.cardv.activity;

import android.view.View;

class PublishVideoJClickListener implements View.OnClickListener {
    final PublishVideoActivity activity;

    PublishVideoJClickListener(PublishVideoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startPlayback();
    }
}
