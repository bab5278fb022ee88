/*
 * Click handler that closes HuoDongActivity by calling finish, whichever view it is attached to.
 */
package com.teltelix.cardv.activity;

import android.view.View;

class HuoDongCloseClickListener implements View.OnClickListener {

    private final HuoDongActivity activity;

    HuoDongCloseClickListener(HuoDongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
