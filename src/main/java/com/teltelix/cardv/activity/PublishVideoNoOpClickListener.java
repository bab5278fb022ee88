/*
 * Click listener for PublishVideoActivity whose onClick does nothing, so a view given it takes
 * clicks with no action.
 */
package com.teltelix.cardv.activity;

import android.view.View;

class PublishVideoNoOpClickListener implements View.OnClickListener {
    final PublishVideoActivity activity;

    PublishVideoNoOpClickListener(PublishVideoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {}
}
