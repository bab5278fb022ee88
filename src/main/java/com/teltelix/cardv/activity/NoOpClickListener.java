/*
 * Click handler for LockVideoActivity whose onClick is empty, so clicks on its view have no
 * effect.
 */
package com.teltelix.cardv.activity;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final LockVideoActivity activity;
    NoOpClickListener(LockVideoActivity lockVideoActivity) {
        activity = lockVideoActivity;
    }

    @Override
    public void onClick(View v) {
    }
}
