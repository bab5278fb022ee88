/*
 * Click handler for PublishVideoActivity that closes the screen by calling finish, with no
 * confirmation and no clean-up of its own.
 */
package com.teltelix.cardv.activity;

import android.view.View;

class PublishVideoFinishClickListener implements View.OnClickListener {
    final PublishVideoActivity activity;

    PublishVideoFinishClickListener(PublishVideoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
