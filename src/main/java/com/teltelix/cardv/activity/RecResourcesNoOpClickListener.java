/*
 * Click listener for RecResourcesActivity whose onClick does nothing, so a view given it takes
 * clicks with no action.
 */
package com.teltelix.cardv.activity;

import android.view.View;

class RecResourcesNoOpClickListener implements View.OnClickListener {
    final RecResourcesActivity activity;

    RecResourcesNoOpClickListener(RecResourcesActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {}
}
