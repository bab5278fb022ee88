/*
 * Click handler that delegates to PublishVideoActivity.pausePlayback, so the button's behaviour
 * lives entirely in the activity.
 */
package com.teltelix.cardv.activity;

import android.view.View;

class PublishVideoKClickListener implements View.OnClickListener {
    final PublishVideoActivity activity;

    PublishVideoKClickListener(PublishVideoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pausePlayback();
    }
}
