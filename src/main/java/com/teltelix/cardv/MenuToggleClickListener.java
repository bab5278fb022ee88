/*
 * A click on the view this listener is attached to calls exitApp on the activity, whichever view
 * it is.
 */
package com.teltelix.cardv;

import android.view.View;

class MenuToggleClickListener implements View.OnClickListener {
    final FristMainActivity activity;
    MenuToggleClickListener(FristMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View view) {
        this.activity.exitApp();
    }
}
