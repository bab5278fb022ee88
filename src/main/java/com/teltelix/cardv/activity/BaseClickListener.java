/*
 * Sends a click on any view it is attached to into BaseActivity.onPreload, whichever view was
 * clicked.
 */
package com.teltelix.cardv.activity;

import android.view.View;

class BaseClickListener implements View.OnClickListener {
    final BaseActivity activity;
    BaseClickListener(BaseActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public void onClick(View v) {
        activity.onPreload();
    }
}
